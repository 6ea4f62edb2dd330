package unnamed;

/**
 * A view's request manager as ResumableTask's dispose step reads it: the request bound to the
 * view (currentRequest), whose job is cancelled and whose lifecycle observers are removed before
 * it is cleared. ViewRequestTracker keeps the live binding of a view.
 */
public final class ViewRequestManager {
    public ViewTargetRequestDelegate currentRequest;
}
