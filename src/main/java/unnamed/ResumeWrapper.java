/*
 * Continuation frame for a suspending ShellController call: resumeWith stores the result, sets the
 * sign bit of state and calls owner.resume again with this frame.
 */
package unnamed;

public final class ResumeWrapper extends ContinuationBase {
    public final ShellController owner;
    public Object result;
    public int state;

    public ResumeWrapper(ShellController owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object resumeWith(Object value) {
        this.result = value;
        this.state |= Integer.MIN_VALUE;
        return this.owner.resume(this);
    }
}
