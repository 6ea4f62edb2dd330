package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The guide panel's close: back to what is playing. */
public final class DismissCallback implements Function0<Unit> {
    public final GuideFlow flow;

    public DismissCallback(GuideFlow flow) {
        this.flow = flow;
    }

    @Override
    public Unit invoke() {
        flow.controller.returnToPlayback();
        return Unit.INSTANCE;
    }
}
