package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The end of the OSD panel's hide (ActionDispatcher2 22): the panel's container becomes
 * INVISIBLE, unless the panel was shown again meanwhile (its requestCode moved on from the one
 * the hide started with).
 */
public final class PanelHideCallback implements Function0<Unit> {
    public final int requestCode;
    public final ChannelViewModel panel;

    public PanelHideCallback(int requestCode, ChannelViewModel panel) {
        this.requestCode = requestCode;
        this.panel = panel;
    }

    public void b() {
        if (panel.requestCode == requestCode && panel.container != null) {
            panel.container.setVisibility(android.view.View.INVISIBLE);
        }
    }

    @Override
    public Unit invoke() {
        b();
        return Unit.INSTANCE;
    }
}
