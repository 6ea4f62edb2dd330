package unnamed;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/** One of the shell's collectors: every value of source is handed to sink (see BindingTask). */
public final class FlowBinding {
    public final Flow source;
    public final FlowCollector sink;

    public FlowBinding(Flow source, FlowCollector sink) {
        this.source = source;
        this.sink = sink;
    }
}
