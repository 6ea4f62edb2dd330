package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

/**
 * A read-only state flow of T that the Java callers read through its {@link #state} field (the
 * flow it shows, often a MutableStateFlow its owner writes); Kotlin callers read value typed.
 */
public final class StateHolder<T> implements StateFlow<T> {
    public final StateFlow<T> state;

    public StateHolder(StateFlow<T> state) {
        this.state = state;
    }

    @Override
    public T getValue() {
        return state.getValue();
    }

    @Override
    public List<T> getReplayCache() {
        return state.getReplayCache();
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object collect(FlowCollector collector, Continuation continuation) {
        return state.collect(collector, continuation);
    }
}
