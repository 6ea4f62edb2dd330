package unnamed;

/** The update download has just started; no bytes have arrived yet. */
public final class DownloadStarted extends UpdateState {
    public static final DownloadStarted INSTANCE = new DownloadStarted();

    private DownloadStarted() {
    }

    @Override
    public String toString() {
        return "DownloadStarted";
    }
}
