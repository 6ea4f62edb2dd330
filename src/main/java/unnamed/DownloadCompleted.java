package unnamed;

/** The update file is downloaded in full to path and can be offered for install. */
public final class DownloadCompleted extends UpdateState {
    public final String path;

    public DownloadCompleted(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DownloadCompleted && ((DownloadCompleted) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "DownloadCompleted(path=" + path + ")";
    }
}
