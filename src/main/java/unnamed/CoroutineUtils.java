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

    /**
     * A server's name as the panels and the menu show it: trimmed, with inner runs of white space
     * made one space; "—" for a missing or blank name.
     */
    public static String displayText(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "\u2014";
        }
        return name.trim().replaceAll("\\s+", " ");
    }

    /** The flow without repeats: a collector sees a value only when it differs from the one before. */
    public static Flow createFlow(Flow flow) {
        return FlowKt.distinctUntilChanged(flow);
    }

    /** The flow as a state held in scope (started at once), initial until it first emits. */
    public static DerivedState stateIn(Flow flow, CoroutineScope scope, Object initial) {
        return new DerivedState(FlowKt.stateIn(flow, scope, kotlinx.coroutines.flow.SharingStarted.Companion.getEagerly(), initial));
    }

    /** createFlow for the navigator's flows: the flow without repeats, as a ChannelFlow. */
    public static ChannelFlow createFlow(ChannelFlow flow) {
        Flow distinct = FlowKt.distinctUntilChanged(flow);
        return (collector, continuation) -> distinct.collect(collector, continuation);
    }

    /** launch with the same defaults bits, as the recovered calls name it. */
    public static Job launch$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block,
            int defaults) {
        return launch(scope, context, start, block, defaults);
    }

    /** A new result for a coroutine to complete and another to wait for. */
    public static DeferredResult newDeferred() {
        return new DeferredResult();
    }

    /** scope.launch(context, start, block): starts block in scope with context added. */
    public static Job startIn(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block) {
        return BuildersKt.launch(scope, context, start, block);
    }

    /** kotlinx's runBlocking(context, block): runs block and blocks this thread until it ends. */
    public static Object withContext(CoroutineContext context, Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(context, block);
    }

    /** flow.onEach(action): action sees each value before it goes on downstream. */
    public static Flow onEach(Flow flow, Function2 action) {
        return FlowKt.onEach(flow, action);
    }
}
