package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/**
 * kotlinx's combine of several flows: each time one emits (once all have), the latest values, as
 * an Object[] in the flows' order, go through transform (a suspend function of the array).
 * Takes two flows or more.
 */
public final class CombinedFlow implements ChannelFlow {
    private final Flow combined;

    @SuppressWarnings("unchecked")
    public CombinedFlow(Flow[] flows, Function2 transform) {
        // The latest values are gathered pair by pair into one list; the last step applies transform.
        Flow acc = flows[0];
        for (int i = 1; i < flows.length; i++) {
            final boolean first = i == 1;
            final boolean last = i == flows.length - 1;
            acc = FlowKt.combine(acc, flows[i], (Function3) (values, value, continuation) -> {
                List list = new ArrayList();
                if (first) {
                    list.add(values);
                } else {
                    list.addAll((List) values);
                }
                list.add(value);
                return last ? transform.invoke(list.toArray(), continuation) : list;
            });
        }
        combined = acc;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object collect(FlowCollector collector, Continuation continuation) {
        return combined.collect(collector, continuation);
    }
}
