package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * A MutableStateFlow (kotlinx's, which holds the value) that the recovered Java callers set the
 * way a Kotlin property delegate is set: setValue(thisRef, value), thisRef unused.
 */
public final class ResultSink<T> implements MutableStateFlow<T>, ChannelFlow<T> {
    private final MutableStateFlow<T> flow;

    public ResultSink(T initial) {
        this.flow = StateFlowKt.MutableStateFlow(initial);
    }

    private ResultSink(MutableStateFlow<T> flow, boolean view) {
        this.flow = flow;
    }

    /** A ResultSink over an existing flow: it reads and sets that flow's value. */
    public static <T> ResultSink<T> over(MutableStateFlow<T> flow) {
        return new ResultSink<>(flow, true);
    }

    /** Sets the value (a request to whoever collects the flow), as setValue(value) does. */
    public void post(T value) {
        flow.setValue(value);
    }

    /** Sets the value, as setValue(value) does; thisRef is ignored. */
    public void setValue(Object thisRef, T value) {
        flow.setValue(value);
    }

    @Override
    public T getValue() {
        return flow.getValue();
    }

    @Override
    public void setValue(T value) {
        flow.setValue(value);
    }

    @Override
    public boolean compareAndSet(T expect, T update) {
        return flow.compareAndSet(expect, update);
    }

    @Override
    public Object emit(T value, Continuation<? super Unit> continuation) {
        return flow.emit(value, continuation);
    }

    @Override
    public boolean tryEmit(T value) {
        return flow.tryEmit(value);
    }

    @Override
    public StateFlow<Integer> getSubscriptionCount() {
        return flow.getSubscriptionCount();
    }

    @Override
    public void resetReplayCache() {
        flow.resetReplayCache();
    }

    @Override
    public List<T> getReplayCache() {
        return flow.getReplayCache();
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object collect(FlowCollector collector, Continuation continuation) {
        return flow.collect(collector, continuation);
    }
}
