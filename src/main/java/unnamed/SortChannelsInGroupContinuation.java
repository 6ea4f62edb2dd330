/*
 * Holds the resume state for a suspended TeamPlayClient.sortChannelsInGroup call. invokeSuspend
 * stores the incoming result, flags the label and calls that method again with this object as its
 * continuation.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.List;

public final class SortChannelsInGroupContinuation extends ContinuationBase {
    public final TeamPlayClient suspendFunction; // Client whose suspended call is resumed
    public String text;
    public boolean flag;
    public List items;
    public int index;
    public int count;
    public Object result;
    public int label;

    public long startTime;
    public SortChannelsInGroupContinuation(TeamPlayClient function, ContinuationBase completion) {
        super(completion);
        this.suspendFunction = function;
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        // The result is stored before re-entry so the resumed call can read it from this object.
        this.result = result;
        // Sign bit marks the continuation as being resumed
        this.label |= 0x80000000;
        // The real arguments are replaced by null, zero and false; the continuation is the only
        // meaningful one passed.
        Object returnValue = ((TeamPlayClient) this.suspendFunction).sortChannelsInGroup(null, 0, 0L, null, false, this);
        
        // If the call suspends again, the marker goes back unchanged; otherwise the finished value
        // is wrapped by ResultBox.of.
        if (returnValue == CoroutineSingletons.COROUTINE_SUSPENDED) return returnValue;
        
        return ResultBox.of(returnValue);
    }
}
