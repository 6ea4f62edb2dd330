package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/** Static helpers on kotlinx's Job for the Java callers. */
public final class Jobs {
    private Jobs() {
    }

    /** The context's Job; throws IllegalStateException when it has none. */
    public static Job jobOf(CoroutineContext context) {
        return JobKt.getJob(context);
    }

    /** Registers handler for the job's completion (or cancelling, when onCancelling), run at once if already so. */
    public static DisposableHandle invokeOnCompletion(Job job, boolean onCancelling, Function1<? super Throwable, Unit> handler) {
        return job.invokeOnCompletion(onCancelling, true, handler);
    }
}
