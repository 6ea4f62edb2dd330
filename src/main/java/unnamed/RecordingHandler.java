package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The guide panel's programme actions: kind 0 focus (its details show), 1 play it from its start
 * (archive), 2 record it from its start.
 */
public final class RecordingHandler implements Function1<Object, Unit> {
    public final GuideFlow flow;
    public final int kind;

    public RecordingHandler(GuideFlow flow, int kind) {
        this.flow = flow;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object item) {
        if (!(item instanceof EpgItem)) {
            return Unit.INSTANCE;
        }
        EpgItem program = (EpgItem) item;
        ProgramInfo2 channel = flow.currentProgram();
        if (kind == 0) {
            EpgPanel panel = flow.attachedPanel();
            if (panel != null) {
                panel.updateInfo(program);
            }
        } else if (channel != null && kind == 1) {
            flow.controller.playFromStart(channel, program);
        } else if (channel != null) {
            flow.controller.recordProgramFromStart(channel, program);
        }
        return Unit.INSTANCE;
    }
}
