package unnamed;

import kotlinx.coroutines.Job;

/**
 * The handle enqueue hands out, on the request's job: dispose cancels the request. A view's
 * request is also cancelled through its ViewRequestTracker (when the view is detached or a newer
 * request takes the view).
 */
public final class PendingResult implements Disposable {
    public final int kind;
    public volatile Job job;
    private volatile boolean disposed;

    public PendingResult(int kind, Job job) {
        this.kind = kind;
        this.job = job;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        disposed = true;
        job.cancel(null);
    }
}
