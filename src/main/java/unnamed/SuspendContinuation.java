/*
 * Holds saved fields and a label for TaskRouter.dispatchPending, and invokeSuspend stores the
 * incoming result and calls that method again with this same object.
 */
package unnamed;

import java.util.List;

public final class SuspendContinuation extends ContinuationBase {
    public int savedInt0;
    public int savedInt1;
    public RouteLock savedLock;
    public Object savedValue0;
    public List savedList;
    public Object savedValue1;
    public RouteEntry savedEntry;
    public Object result;
    public int label;
    public final TaskRouter owner;

    public SuspendContinuation(TaskRouter taskRouter, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = taskRouter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its low bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.dispatchPending(0, this);
    }
}
