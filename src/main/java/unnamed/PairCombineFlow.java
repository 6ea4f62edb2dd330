/*
 * Wraps kotlinx's two-flow combine as a ChannelFlow, building the combined flow once and
 * collecting it again for each collector.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/** kotlinx's combine of two flows: each pair of latest values goes through transform. */
public final class PairCombineFlow implements ChannelFlow {
    private final Flow combined;

    @SuppressWarnings("unchecked")
    public PairCombineFlow(Flow first, Flow second, Function3 transform) {
        this.combined = FlowKt.combine(first, second, transform);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object collect(FlowCollector collector, Continuation continuation) {
        // Emits nothing until both flows have produced a value, then re-runs transform whenever
        // either one changes.
        return combined.collect(collector, continuation);
    }
}
