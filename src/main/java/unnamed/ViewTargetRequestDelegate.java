package unnamed;

import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

/**
 * A request whose target has a view. It runs only while the view is attached: otherwise it is
 * kept by the view's tracker and enqueued again when the view is attached. A newer request for
 * the same view, the view's detaching or the lifecycle's end cancels it.
 */
public final class ViewTargetRequestDelegate implements RequestHandle, DefaultLifecycleObserver {
    public final ImageLoader imageLoader;
    public final ImageRequest request;
    public final Target target;
    public final Lifecycle lifecycle;
    public final Job job;

    public ViewTargetRequestDelegate(ImageLoader imageLoader, ImageRequest request, Target target, Lifecycle lifecycle, Job job) {
        this.imageLoader = imageLoader;
        this.request = request;
        this.target = target;
        this.lifecycle = lifecycle;
        this.job = job;
    }

    @Override
    public void assertActive() {
        View view = target.getView();
        if (!view.isAttachedToWindow()) {
            ViewRequestTracker.get(view).setRequest(this);
            throw new CancellationException("The target's view must be attached to a window.");
        }
    }

    @Override
    public void start() {
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
        ViewRequestTracker.get(target.getView()).setRequest(this);
    }

    @Override
    public void complete() {
    }

    /** Runs the request again (the view was attached again). */
    public void restart() {
        imageLoader.enqueue(request);
    }

    public void dispose() {
        job.cancel((CancellationException) null);
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        ViewRequestTracker.get(target.getView()).setRequest(null);
    }
}
