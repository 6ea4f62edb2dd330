package unnamed;

/** The preferences the overlay coordinator (TimerCoordinator, state-lookup setup) reads. The areas that call it add the members they use. */
public class PreferencesSource {
}
