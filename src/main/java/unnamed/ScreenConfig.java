package unnamed;

/** The screen settings the overlay coordinator (TimerCoordinator) is built with. The areas that call it add the members they use. */
public class ScreenConfig {
}
