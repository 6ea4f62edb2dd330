/*
 * Continuation for TeamPlayClient.validateSession. It stores the resumed result, sets the sign bit
 * of label and re-enters validateSession with itself; frame is an AuthTokens slot kept with it.
 */
package unnamed;

public final class ResumableSuspend extends ContinuationBase {

    public int label;
    public final TeamPlayClient owner;
    public Object result;
    public AuthTokens frame;

    public ResumableSuspend(final TeamPlayClient owner, final ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return owner.validateSession(this);
    }
}
