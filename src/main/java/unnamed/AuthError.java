package unnamed;

/**
 * A 401 or 403 reply to a download or text request: the credentials were refused, so a retry
 * does not help. The detail is the "HTTP <code>" text FileDownloader.toHttpError gives.
 */
public final class AuthError extends DownloadError {
    public AuthError(String detail) {
        super("auth", detail, 0, false);
    }
}
