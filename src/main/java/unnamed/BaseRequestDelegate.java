/*
 * start adds the observer and complete removes it, so onDestroy cancels the job only between those
 * two calls. With a null lifecycle nothing observes, and the job is never cancelled here.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

/**
 * A request without a view target: its job is cancelled when its lifecycle (if any) is destroyed.
 */
public final class BaseRequestDelegate implements RequestHandle, DefaultLifecycleObserver {
    public final Lifecycle lifecycle;
    public final Job job;

    public BaseRequestDelegate(Lifecycle lifecycle, Job job) {
        this.lifecycle = lifecycle;
        this.job = job;
    }

    @Override
    public void assertActive() {
    }

    @Override
    public void start() {
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    @Override
    public void complete() {
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // A null cause lets the job create its default CancellationException.
        job.cancel((CancellationException) null);
    }
}
