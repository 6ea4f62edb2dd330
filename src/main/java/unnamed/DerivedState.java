package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

/**
 * A read-only state flow that the Java callers read through its {@link #state} field (the flow it
 * shows, often a view of a MutableStateFlow that its owner writes); collecting it collects that
 * flow.
 */
public class DerivedState implements StateFlow, ChannelFlow {
    public final StateFlow state;
    /** The same flow as {@link #state}: some callers read it under this name. */
    public final StateFlow flow;
    /** The same flow again, under the name other callers read it. */
    public final StateFlow lazyValue;
    /** The same flow, under the name the shell's actions (ActionDispatcher) read it. */
    public final StateFlow stateFlow;

    public DerivedState(StateFlow state) {
        this.state = state;
        this.flow = state;
        this.lazyValue = state;
        this.stateFlow = state;
    }

    @Override
    public Object getValue() {
        return state.getValue();
    }

    @Override
    public List getReplayCache() {
        return state.getReplayCache();
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return state.collect(collector, continuation);
    }
}
