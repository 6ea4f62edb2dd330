package unnamed;

/**
 * The handle enqueue hands out. It holds no job: a view's request is cancelled through its
 * ViewRequestTracker (when the view is detached or a newer request takes the view), so dispose
 * only marks the handle as let go.
 */
public final class PendingResult implements Disposable {
    public final int kind;
    private volatile boolean disposed;

    public PendingResult(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        disposed = true;
    }
}
