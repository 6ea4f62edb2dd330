package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

/**
 * The last step of PlayerErrorHandler's retry: run launches a job (kept in the handler's
 * sessionJob, replacing any earlier one) that waits delayMs and then runs retryBlock, if url is
 * still the one playing. attempt is the retry's number.
 */
public final class DelayedRetry extends DelayLoop implements Runnable {
    public final ErrorHandlerStep retryBlock;
    public final long delayMs;
    public final String url;
    public final int attempt;

    public DelayedRetry(ErrorHandlerStep retryBlock, long delayMs, String url, int attempt) {
        this(retryBlock, delayMs, url, attempt, null);
    }

    public DelayedRetry(ErrorHandlerStep retryBlock, long delayMs, String url, int attempt, Continuation completion) {
        super(completion);
        this.retryBlock = retryBlock;
        this.delayMs = delayMs;
        this.url = url;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        PlayerErrorHandler handler = retryBlock.handler;
        Job previous = (Job) handler.sessionJob.getAndSet(null);
        if (previous != null) {
            previous.cancel(null);
        }
        handler.sessionJob.set(CoroutineScopes.launch(handler.scope, null, null, this, 3));
    }

    @Override
    protected long firstDelayMs() {
        return delayMs;
    }

    @Override
    protected long step() {
        if (Intrinsics.areEqual(retryBlock.handler.playerState.currentUrl, url)) {
            retryBlock.run();
        }
        return -1L;
    }

    @Override
    protected DelayLoop copy(Continuation completion) {
        return new DelayedRetry(retryBlock, delayMs, url, attempt, completion);
    }
}
