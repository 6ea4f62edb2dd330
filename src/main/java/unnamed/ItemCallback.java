package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The guide panel's long select on a programme: its action menu opens (kind 1). */
public final class ItemCallback implements Function1<Object, Unit> {
    public final int kind;
    public final GuideFlow flow;

    public ItemCallback(int kind, GuideFlow flow) {
        this.kind = kind;
        this.flow = flow;
    }

    @Override
    public Unit invoke(Object item) {
        ChannelItem channel = flow.controller.getActiveProgram();
        if (channel != null && item instanceof EpgItem) {
            flow.controller.showActionMenu(channel, (EpgItem) item, false);
        }
        return Unit.INSTANCE;
    }
}
