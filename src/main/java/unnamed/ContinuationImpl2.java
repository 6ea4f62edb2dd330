/*
 * Continuation object for SourceLoader.load. On resume it stores the incoming value, sets label's
 * top bit and calls load again with itself. It passes the suspension marker through unchanged and
 * wraps any other result in a ResultWrapper.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ContinuationImpl2 extends ContinuationBase {
    public Object result;
    public int label;
    public final SourceLoader owner;

    public ContinuationImpl2(SourceLoader owner, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = owner;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object load = this.owner.load(null, 0, 0L, this);
        return load == CoroutineSingletons.COROUTINE_SUSPENDED ? load : new ResultWrapper(load);
    }
}
