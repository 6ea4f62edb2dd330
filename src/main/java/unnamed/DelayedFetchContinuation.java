/*
 * A continuation object that, when resumed, calls TeamPlayClient.fetchBalance again with itself as
 * the continuation and returns what that call gives.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DelayedFetchContinuation extends ContinuationBase {
    public int flags;
    public final TeamPlayClient repository;
    public Object result;

    public DelayedFetchContinuation(TeamPlayClient teamPlayClient, ContinuationBase continuationBase) {
        super(continuationBase);
        this.repository = teamPlayClient;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the lower bits. result is saved first, so both fields are in
        // place before fetchBalance receives this object along with 0L and nulls for its other
        // arguments.
        this.flags |= Integer.MIN_VALUE;
        Object objFetchBalance = this.repository.fetchBalance(0L, null, null, null, null, this);
        // The suspended marker passes through unchanged; any other value is wrapped in a kotlin.Result.
        return objFetchBalance == CoroutineSingletons.COROUTINE_SUSPENDED ? objFetchBalance : ResultBox.of(objFetchBalance);
    }
}
