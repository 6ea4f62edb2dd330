package unnamed;

public final class SuspendingContinuation2 extends ContinuationBase {
    public ValueCollector frame;

    public final FlowSource owner;

    public Object result;

    public int state;

    public SuspendingContinuation2(FlowSource owner, ContinuationRef continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object resumeWith(Object value) {
        this.result = value;
        // Sets the top bit of state, then re-enters collect with this frame and a null first
        // argument.
        this.state |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
