package unnamed;

/**
 * Unchecked carrier of a DownloadError out of FileDownloader (its {@link #error} field is what
 * callers inspect).
 */
public final class HttpException extends RuntimeException {
    public final DownloadError error;

    public HttpException(DownloadError error) {
        super(error.describe());
        this.error = error;
    }
}
