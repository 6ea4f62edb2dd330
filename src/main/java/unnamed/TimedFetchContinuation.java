/*
 * A continuation object that, when resumed, calls TeamPlayClient.createPayment again with itself
 * as the continuation and returns what that call gives.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class TimedFetchContinuation extends ContinuationBase {
    /**
     * action, forecastDays, planId and description are public and are never set in this class.
     * Only result and flags are written here.
     */
    public String action;
    public int flags;
    public long forecastDays;
    public String planId;
    public String description;
    public Object result;
    public final TeamPlayClient repository;

    public TimedFetchContinuation(TeamPlayClient teamPlayClient, ContinuationBase continuationBase) {
        super(continuationBase);
        this.repository = teamPlayClient;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the lower bits. result is saved first, so both fields are in
        // place before createPayment receives this object along with 0L and nulls for its other
        // arguments.
        this.flags |= Integer.MIN_VALUE;
        Object objCreatePayment = this.repository.createPayment(0L, null, null, null, this);
        // The suspended marker passes through unchanged; anything else is wrapped in a kotlin.Result.
        return objCreatePayment == CoroutineSingletons.COROUTINE_SUSPENDED ? objCreatePayment : ResultBox.of(objCreatePayment);
    }
}
