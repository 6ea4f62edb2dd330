package unnamed;

/**
 * A state of the app update download (UpdateDownload.events): IDLE before any download, then
 * DownloadStarted, DownloadProgress, and DownloadCompleted or DownloadFailed.
 */
public abstract class UpdateState {
    /** No download has started yet. */
    public static final UpdateState IDLE = new UpdateState() {
        @Override
        public String toString() {
            return "Idle";
        }
    };
}
