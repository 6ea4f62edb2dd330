package unnamed;

/** Request settings read before a request task is queued (DispatchRunnable action 13). */
public final class RequestConfig {
    public static int flags;

    private RequestConfig() {
    }
}
