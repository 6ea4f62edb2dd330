/*
 * Resumes TeamPlayClient.refreshSession: invokeSuspend saves the resumed value in result, sets the
 * top bit of label, and calls refreshSession again with a null argument and this object as its
 * continuation.
 */
package unnamed;

public final class RefreshSessionContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public LegacySession pendingA;
    public AuthTokens pendingB;
    public final TeamPlayClient client;
    public RefreshSessionContinuation(TeamPlayClient client, ContinuationBase continuation) {
        super(continuation);
        this.client = client;

    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.client.refreshSession(null, this);
    }
}
