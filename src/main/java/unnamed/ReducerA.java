package unnamed;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

/**
 * The navigator's selection state: combines the channel list's hasSelection and selected-flag
 * flows into a Pair (first: a channel is selected, second: the selected row's flag).
 */
public final class ReducerA implements Function3<Object, Object, Continuation<? super Object>, Object> {
    public final int arity;

    public ReducerA(int arity, Continuation continuation) {
        this.arity = arity;
    }

    @Override
    public Object invoke(Object hasSelection, Object selectedFlag, Continuation<? super Object> continuation) {
        return new Pair<>(hasSelection, selectedFlag);
    }
}
