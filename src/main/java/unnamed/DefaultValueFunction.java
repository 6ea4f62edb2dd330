/*
 * Lets code that takes a three-argument suspend function be given FlowCollector's emit as a value,
 * with one shared INSTANCE serving every caller.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendFunction;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The function reference FlowCollector::emit: invoke(collector, value, continuation) emits value
 * to collector.
 */
public final class DefaultValueFunction extends FunctionRef implements Function3, SuspendFunction {
    public static final DefaultValueFunction INSTANCE = new DefaultValueFunction();

    public DefaultValueFunction() {
        super(3, FlowCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    @Override
    public final Object invoke(Object collector, Object value, Object continuation) {
        // Returns emit's result unchanged, which may be the coroutine-suspended marker when emit
        // suspends.
        return ((FlowCollector) collector).emit(value, (Continuation) continuation);
    }
}
