package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A panel layer's end action, by kind. Kind 4 (the channel panel's slide-out ended, argument its
 * holder): the panel's list gives up the focus, so the keys reach the video again.
 */
public final class PanelLambda implements Function0<Unit> {
    public final PanelLayer layer;
    public final int kind;
    public final Object argument;

    public PanelLambda(PanelLayer layer, int kind, Object argument) {
        this.layer = layer;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public Unit invoke() {
        if (kind != 4) {
            throw new IllegalStateException("No panel action " + kind);
        }
        View root = (View) ((ControllerProvider) argument).root;
        if (root != null) {
            root.clearFocus();
        }
        return Unit.INSTANCE;
    }
}
