package unnamed;

/** The screen state the overlay coordinator (TimerCoordinator, state-lookup setup) reads. The areas that call it add the members they use. */
public class ScreenStateHolder {
    /** The panel or value held while it shows (null when none); the key handling reads it by current(). */
    public Object value;

    public Object current() {
        return value;
    }
}
