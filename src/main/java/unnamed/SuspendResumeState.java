/*
 * Continuation frame for a suspending call into CoroutineOwner.execute. On resume it stores the
 * result, sets the sign bit of state, and calls execute again, passing itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendResumeState extends ContinuationBase {
    public Object result;
    public int state;

    public final CoroutineOwner owner;

    public SuspendResumeState(CoroutineOwner coroutineOwner, Continuation continuation) {
        super(continuation);
        this.owner = coroutineOwner;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE is only the sign bit, so the lower bits stay as they were; a state of
        // 1 becomes 1 | 0x80000000.
        this.state |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
