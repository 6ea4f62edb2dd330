package unnamed;

/** The update download failed; message is the user's text, and a retry may be offered. */
public final class DownloadFailed extends UpdateState {
    public final String message;

    public DownloadFailed(String message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DownloadFailed && ((DownloadFailed) other).message.equals(message);
    }

    @Override
    public int hashCode() {
        return message.hashCode();
    }

    @Override
    public String toString() {
        return "DownloadFailed(message=" + message + ")";
    }
}
