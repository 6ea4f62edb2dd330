package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A controller's callback, chosen by kind. Kind 5 is the OSD's (owner an OsdController): run when
 * the live dot's pulse ends or is cancelled, it puts the dot back to full opacity.
 */
public final class ControllerCallback implements Function0<Unit> {
    public final int kind;
    public final Object owner;

    public ControllerCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /** The same callback with its arguments the other way round, as the menu's maker passes them. */
    public ControllerCallback(Object owner, int kind) {
        this(kind, owner);
    }

    @Override
    public Unit invoke() {
        if (kind == 0) {
            // The main menu's (owner the ControllerProvider): a row was chosen, the menu closes.
            MainMenuController menu = (MainMenuController) ((ControllerProvider) owner).menu;
            if (menu != null) {
                menu.hide();
            }
            return Unit.INSTANCE;
        }
        if (kind != 5) {
            throw new IllegalStateException("No callback " + kind);
        }
        OsdViewHolder views = ((OsdController) owner).badgeViews;
        if (views.badgeDot != null) {
            views.badgeDot.setAlpha(1f);
        }
        return Unit.INSTANCE;
    }
}
