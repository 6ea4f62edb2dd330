package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * A value held in a MutableStateFlow (kotlinx StateFlowImpl's getValue and updateState): flow
 * emits each new value to its collectors.
 */
public final class StateStore {
    private final MutableStateFlow state;
    public final StateFlow flow;

    public StateStore(Object initial) {
        this.state = StateFlowKt.MutableStateFlow(initial);
        this.flow = state;
    }

    public Object getValue() {
        return state.getValue();
    }

    /**
     * Sets value when expected is null, else only while the current value equals expected;
     * returns whether it was set.
     */
    public boolean updateState(Object expected, Object value) {
        if (expected == null) {
            state.setValue(value);
            return true;
        }
        return state.compareAndSet(expected, value);
    }
}
