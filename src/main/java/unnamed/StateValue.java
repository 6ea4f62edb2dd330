package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.List;

/**
 * A state the shell reads as {@code value.flow.getValue()} and writes with update(thisRef, value):
 * a MutableStateFlow, or (map) a read-only view of another state flow through a function.
 */
public class StateValue extends DerivedState {
    private final MutableStateFlow target;

    public StateValue(Object initial) {
        this(StateFlowKt.MutableStateFlow(initial));
    }

    public StateValue(MutableStateFlow state) {
        super(state);
        this.target = state;
    }

    private StateValue(StateFlow view) {
        super(view);
        this.target = null;
    }

    /** A read-only state showing mapper(source's value). */
    public static StateValue map(StateFlow source, Function1 mapper) {
        return new StateValue(new StateFlow() {
            @Override
            public Object getValue() {
                return mapper.invoke(source.getValue());
            }

            @Override
            public List getReplayCache() {
                return java.util.Collections.singletonList(getValue());
            }

            @Override
            public Object collect(FlowCollector collector, kotlin.coroutines.Continuation continuation) {
                return source.collect((value, cont) -> collector.emit(mapper.invoke(value), cont), continuation);
            }
        });
    }

    /** Sets the value (thisRef is ignored, as in a property delegate); a read-only view ignores it. */
    public void update(Object thisRef, Object value) {
        if (target != null) {
            target.setValue(value);
        }
    }
}
