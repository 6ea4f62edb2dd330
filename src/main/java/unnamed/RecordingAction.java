package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The guide panel's select (kind 0: OK on a programme, as the list controller's onProgramClick)
 * and deselect (kind 1: the details pane shows its placeholder).
 */
public final class RecordingAction implements Function1<Object, Unit> {
    public final GuideFlow flow;
    public final int kind;

    public RecordingAction(GuideFlow flow, int kind) {
        this.flow = flow;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object item) {
        EpgPanel panel = flow.attachedPanel();
        if (panel != null) {
            if (kind == 0 && item instanceof EpgItem) {
                flow.controller.onProgramClick(panel, (EpgItem) item);
            } else if (kind == 1) {
                panel.updateInfo(null);
            }
        }
        return Unit.INSTANCE;
    }
}
