/*
 * Continuation frame for collecting an AbstractFlow: invokeSuspend stores the resumed value, sets
 * the sign bit of state, and calls owner.collect again with a null collector and this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.AbstractFlow;
import kotlinx.coroutines.flow.internal.SafeCollector;

public final class SuspendingContinuation2 extends ContinuationBase {
    public SafeCollector frame;

    public final AbstractFlow owner;

    public Object result;

    public int state;

    public SuspendingContinuation2(AbstractFlow owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.state |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
