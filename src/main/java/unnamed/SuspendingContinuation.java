package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendingContinuation extends ContinuationBase {
    public Object result;
    public final ContinuationOwner host;
    public int label;

    public SuspendingContinuation(ContinuationOwner completion, ContinuationBase continuation) {
        super(continuation);
        this.host = completion;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the high bit of label marks this call as a resumption. The method then returns
        // whatever handle returns: the completed value or the suspended marker.
        this.label |= Integer.MIN_VALUE;
        return this.host.handle(null, this);
    }
}
