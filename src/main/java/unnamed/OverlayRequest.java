package unnamed;

/**
 * A screen to open once the overlay in front (the PIN panel) closes: screen, how it comes in,
 * and an argument for it (null when none).
 */
public class OverlayRequest {
    public final ScreenMode screen;
    public final OverlayTransition transition;
    public final Object argument;

    public OverlayRequest(ScreenMode screen, OverlayTransition transition, Object argument) {
        this.screen = screen;
        this.transition = transition;
        this.argument = argument;
    }

    /** A request with nothing to open afterwards (the PIN is asked for its own sake). */
    public OverlayRequest() {
        this(null, null, null);
    }
}
