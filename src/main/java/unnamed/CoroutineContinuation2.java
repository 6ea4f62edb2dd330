/*
 * Holds a resumed result and passes itself to its TaskRouter's route method, whose return value
 * becomes the return value of invokeSuspend.
 */
package unnamed;

public final class CoroutineContinuation2 extends ContinuationBase {
    public TaskRouter target;
    public final TaskRouter coordinator;
    public Object result;
    public int state;

    public CoroutineContinuation2(TaskRouter taskRouter, ContinuationBase continuationBase) {
        super(continuationBase);
        this.coordinator = taskRouter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit of state and leaves its lower bits as they were.
        this.state |= Integer.MIN_VALUE;
        return this.coordinator.route(this);
    }
}
