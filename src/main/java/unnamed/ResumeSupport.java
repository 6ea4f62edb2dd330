package unnamed;

/** Whether FileDownloader.downloadFile continues a leftover ".part" file with a Range request. */
public enum ResumeSupport {
    ENABLED,
    DISABLED
}
