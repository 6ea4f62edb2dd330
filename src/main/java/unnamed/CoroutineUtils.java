package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Static coroutine helpers for the Java callers: kotlinx's launch with its defaults, and flows.
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /**
     * kotlinx's scope.launch(context, start, block). defaults has bit 1 set to add no context to the
     * scope's own instead of context and bit 2 to start at once (CoroutineStart.DEFAULT) instead of start.
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block,
            int defaults) {
        if ((defaults & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((defaults & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }
        return BuildersKt.launch(scope, context, start, block);
    }

    /** The flow without repeats: a collector sees a value only when it differs from the one before. */
    public static Flow createFlow(Flow flow) {
        return FlowKt.distinctUntilChanged(flow);
    }
}
