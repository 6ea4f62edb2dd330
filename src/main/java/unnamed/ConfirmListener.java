package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A confirmation callback, chosen by kind. Kind 8 is the settings panel's: turning the parental
 * lock off asks for the parental PIN first. confirm hands target (the shell callback that opens
 * the PIN layer for a PinRequest, SortCallbacks' ask-for-the-PIN form) a VerifyAction that runs the
 * action once the PIN is verified; without a verified PIN the action never runs.
 */
public final class ConfirmListener implements Function0<Unit> {
    public final Object owner;
    public final int kind;
    public final Object target;

    public ConfirmListener(Object owner, int kind, Object target) {
        this.owner = owner;
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 ends the screensaver menu's fade-out: the faded menu view (target) is taken out of the
     * layout that holds it.
     */
    @Override
    public Unit invoke() {
        if (kind == 5) {
            // The recordings list's "delete all" confirm button (owner the AlertDialogBuilder, target
            // the RecordingListController): closes the sheet and deletes every recording that is not
            // being written (RecordingActions 2).
            ((AlertDialogBuilder) owner).dismiss();
            new RecordingActions((RecordingListController) target, 2).invoke();
            return Unit.INSTANCE;
        }
        if (kind != 0) {
            throw new IllegalStateException("No end action " + kind);
        }
        android.view.View view = (android.view.View) target;
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        return Unit.INSTANCE;
    }

    public final void confirm(Runnable action) {
        if (kind != 8) {
            throw new IllegalStateException("No confirmation " + kind);
        }
        Function0<Unit> onSuccess = () -> {
            action.run();
            return Unit.INSTANCE;
        };
        // The settings panel's target is the ControllerProvider: its actions' PIN request asks.
        Object ask = target instanceof ControllerProvider ? ((ActionDeps) ((ControllerProvider) target).actionDeps).showPinVerifyForAction : target;
        ((Function1<PinRequest, ?>) ask).invoke(new VerifyAction(ScreenMode.Settings, onSuccess));
    }
}
