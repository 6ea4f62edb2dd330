package unnamed;

/**
 * What went wrong in a download or text request: a kind ("http", "auth", "empty_body",
 * "timeout", "network", "unknown"), a detail text for messages, the HTTP status where there was
 * one (0 otherwise), and whether a retry may help. RetryPolicy reads {@link #retryable}.
 */
public class DownloadError {
    public final String kind;
    public final String detail;
    public final boolean retryable;
    private final int code;

    public DownloadError(String kind, String detail, int code, boolean retryable) {
        this.kind = kind;
        this.detail = detail;
        this.code = code;
        this.retryable = retryable;
    }

    public int getCode() {
        return code;
    }

    /** The kind and the detail, for logs and messages. */
    public String describe() {
        return kind + ": " + detail;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(kind=" + kind + ", code=" + code + ", detail=" + detail + ")";
    }
}
