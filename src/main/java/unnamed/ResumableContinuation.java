/*
 * Continuation for EpgRepository.ensureFtsIndex. It keeps the resumed result, sets the sign bit of
 * label and calls ensureFtsIndex again with itself, returning whatever that call returns.
 */
package unnamed;

public final class ResumableContinuation extends ContinuationBase {

    public final EpgRepository owner;
    public Object result;
    public int savedIndex, label;

    public ResumableContinuation(final EpgRepository owner, final ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.ensureFtsIndex(this);
    }
}
