package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A parameterless action handed to a panel as its listener (for example the onboarding panel's
 * language listener, told after the app language changed); b() runs it. Kind 0 runs the owner
 * itself, a Runnable or a Kotlin Function0; kind 7 tells the OverlayCoordinator owner its PIN
 * panel's entry was accepted; other kinds are added by the panels that use them.
 */
public final class PopupAction implements Runnable {
    public final Object owner;
    public final int kind;

    public PopupAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Runs the action. */
    public final void b() {
        run();
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                // The PIN panel's entry was accepted.
                ((OverlayCoordinator) owner).onPinClosed(true);
                return;
            default:
                if (owner instanceof Runnable) {
                    ((Runnable) owner).run();
                } else if (owner instanceof Function0) {
                    ((Function0<?>) owner).invoke();
                }
        }
    }
}
