package unnamed;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

/**
 * A state flow that shows another through a function: its value is mapper applied to the source's
 * value, and collecting it collects the source with each value mapped.
 */
public final class MappedStateFlow implements StateFlow {
    public final StateFlow source;
    public final Function1 mapper;

    public MappedStateFlow(StateFlow source, Function1 mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public Object getValue() {
        return mapper.invoke(source.getValue());
    }

    @Override
    public List getReplayCache() {
        return Collections.singletonList(getValue());
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object collect(FlowCollector collector, Continuation continuation) {
        return source.collect((value, cont) -> collector.emit(mapper.invoke(value), cont), continuation);
    }
}
