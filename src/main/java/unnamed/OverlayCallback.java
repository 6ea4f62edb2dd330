package unnamed;

/**
 * An overlay panel's listener that calls back into the OverlayCoordinator, by kind: 2 is the PIN
 * panel's cancel. The areas that call it add their kinds.
 */
public final class OverlayCallback implements Runnable {
    public final OverlayCoordinator owner;
    public final int kind;

    public OverlayCallback(OverlayCoordinator owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                owner.onPinClosed(false);
                return;
            default:
                throw new IllegalStateException("OverlayCallback kind " + kind + " is not in this build");
        }
    }
}
