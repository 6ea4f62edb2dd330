package unnamed;

/** The screen state the overlay coordinator (TimerCoordinator, state-lookup setup) reads. The areas that call it add the members they use. */
public class ScreenStateHolder {
}
