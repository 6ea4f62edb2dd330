package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * ExoPlaybackController's deferred retry: after delayMs, if url is still the one playing, the
 * error is handled again (scheduleRetry computed the delay so that the retry spacing and budget
 * allow an immediate retry then).
 */
public final class RetryTask extends DelayLoop {
    public final long delayMs;
    public final ExoPlaybackController controller;
    public final String url;
    public final WatchdogEvent error;

    public RetryTask(long delayMs, ExoPlaybackController controller, String url, WatchdogEvent error,
            Continuation completion) {
        super(completion);
        this.delayMs = delayMs;
        this.controller = controller;
        this.url = url;
        this.error = error;
    }

    @Override
    protected long firstDelayMs() {
        return delayMs;
    }

    @Override
    protected long step() {
        // This job is done once it runs, so the slot is freed before the error is handled again.
        controller.pendingRetry.set(null);
        if (Intrinsics.areEqual(controller.currentUrl, url)) {
            controller.onPlaybackError(error);
        }
        return -1L;
    }

    @Override
    protected DelayLoop copy(Continuation completion) {
        return new RetryTask(delayMs, controller, url, error, completion);
    }
}
