package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;

/**
 * A coroutine in context (kotlinx.coroutines' AbstractCoroutine, made a child of the context's
 * Job) that calls onComplete with its final state once it has completed.
 */
public abstract class SuspendCompletion extends AbstractCoroutine {

    public SuspendCompletion(CoroutineContext context, boolean active) {
        super(context, true, active);
    }

    public abstract void onComplete(Object state);

    @Override
    protected final void afterCompletion(Object state) {
        onComplete(state);
    }
}
