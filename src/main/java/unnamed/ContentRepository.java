package unnamed;

/** The content the overlay coordinator (TimerCoordinator, state-lookup setup) reads. The areas that call it add the members they use. */
public class ContentRepository {
}
