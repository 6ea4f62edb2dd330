package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The guide panel's reorder of recordings (kind 3): when it ends the list is shown anew. */
public final class RecordingCallback implements Function1<Object, Unit> {
    public final GuideFlow flow;
    public final int kind;

    public RecordingCallback(GuideFlow flow, int kind) {
        this.flow = flow;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object active) {
        if (!Boolean.TRUE.equals(active)) {
            flow.confirmRecordingReorder();
        }
        return Unit.INSTANCE;
    }
}
