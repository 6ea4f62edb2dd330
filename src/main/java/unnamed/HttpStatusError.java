package unnamed;

/**
 * A reply with a status outside 2xx (other than 401 and 403, see AuthError). Server errors, 408
 * and 429 may pass on a retry; other client errors will not.
 */
public final class HttpStatusError extends DownloadError {
    public HttpStatusError(int code, String detail) {
        super("http", detail, code, code >= 500 || code == 408 || code == 429);
    }
}
