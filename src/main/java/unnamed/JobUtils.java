package unnamed;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

/** Job helpers. */
public final class JobUtils {
    private JobUtils() {
    }

    /** Cancels the job without a cause (Kotlin's job.cancel()). */
    public static void cancel(Job job) {
        job.cancel((CancellationException) null);
    }
}
