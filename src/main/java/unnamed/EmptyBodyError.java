package unnamed;

/** A successful reply that carried no body. */
public final class EmptyBodyError extends DownloadError {
    public EmptyBodyError() {
        super("empty_body", "Empty response body", 0, false);
    }
}
