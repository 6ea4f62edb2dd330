/*
 * Continuation for PlayerViewModel2.syncChannelOrder. On resume it keeps the value in input, sets
 * the top bit of state (in this class the flag goes on state, not label) and calls
 * syncChannelOrder again with itself. It passes the suspension marker through and wraps any other
 * result with ResultBox.of.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.List;

public final class SyncChannelOrderContinuation extends ContinuationBase {
    public List channels;
    public Object result;
    public int label;
    public Object input;
    public int state;
    public final PlayerViewModel2 controller;

    public SyncChannelOrderContinuation(PlayerViewModel2 controller, ContinuationBase continuationBase) {
        super(continuationBase);
        this.controller = controller;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.state |= Integer.MIN_VALUE;
        Object syncChannelOrder = this.controller.syncChannelOrder(null, this);
        return syncChannelOrder == CoroutineSingletons.COROUTINE_SUSPENDED ? syncChannelOrder : ResultBox.of(syncChannelOrder);
    }
}
