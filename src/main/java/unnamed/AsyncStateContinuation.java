/*
 * Resume point for CoroutineOwner.await that keeps the owner, a label and the last resumed value
 * between suspensions.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class AsyncStateContinuation extends ContinuationBase {
    public final CoroutineOwner owner;
    public int label;
    public Object result;

    public AsyncStateContinuation(CoroutineOwner owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Each resume sets the sign bit of label, then re-enters await with a null argument and
        // this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.await(null, this);
    }
}
