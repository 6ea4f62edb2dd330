package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.SafeCollector;

/**
 * Passes values to a collector only from the coroutine context it was made for, as kotlinx's
 * SafeCollector does (emitting from another coroutine throws IllegalStateException). Call
 * release when done with it.
 */
public final class ScopedCollector implements FlowCollector {
    private final SafeCollector safe;

    public ScopedCollector(FlowCollector collector, CoroutineContext context) {
        this.safe = new SafeCollector(collector, context);
    }

    @Override
    public Object emit(Object value, Continuation completion) {
        return safe.emit(value, completion);
    }

    public void release() {
        safe.releaseIntercepted();
    }
}
