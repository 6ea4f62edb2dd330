package unnamed;

public final class DelayedFetchContinuation extends ContinuationBase {
    public int flags;
    public final TeamPlayClient repository;
    public Object result;

    public DelayedFetchContinuation(TeamPlayClient teamPlayClient, ContinuationBase continuationBase) {
        super(continuationBase);
        this.repository = teamPlayClient;
    }

    /**
     * Re-enters fetchBalance, passing itself as the continuation with placeholder arguments.
     */
    @Override // unnamed.ContinuationBase
    public final Object r(Object obj) {
        this.result = obj;
        // Sets the top bit of flags before re-entry; the resumed value is kept in result.
        this.flags |= Integer.MIN_VALUE;
        Object objFetchBalance = this.repository.fetchBalance(0L, this, null, null, null, null);
        // The suspended marker passes through unchanged; any other value is wrapped in lv1.
        return objFetchBalance == jx.COROUTINE_SUSPENDED ? objFetchBalance : new lv1(objFetchBalance);
    }
}
