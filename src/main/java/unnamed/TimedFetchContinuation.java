package unnamed;

public final class TimedFetchContinuation extends ContinuationBase {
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

    /**
     * Re-enters createPayment with itself as the continuation and placeholder arguments, after
     * storing the resumed value.
     */
    @Override // unnamed.ContinuationBase
    public final Object r(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        Object objCreatePayment = this.repository.createPayment(0L, this, null, null, null);
        // The suspended marker passes through unchanged; anything else is wrapped in lv1.
        return objCreatePayment == jx.COROUTINE_SUSPENDED ? objCreatePayment : new lv1(objCreatePayment);
    }
}
