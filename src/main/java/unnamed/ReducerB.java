package unnamed;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

/**
 * The navigator's timeshift state: combines the timeshift state and the playback mode flows into
 * a Pair (first: the TimeshiftState or null, second: the PlaybackMode).
 */
public final class ReducerB implements Function3<Object, Object, Continuation<? super Object>, Object> {
    public final int arity;
    public final int variant;

    public ReducerB(int arity, Continuation continuation, int variant) {
        this.arity = arity;
        this.variant = variant;
    }

    @Override
    public Object invoke(Object timeshift, Object mode, Continuation<? super Object> continuation) {
        return new Pair<>(timeshift, mode);
    }
}
