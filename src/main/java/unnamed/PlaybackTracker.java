package unnamed;

/** The playback tracker the overlay coordinator (TimerCoordinator, state-lookup setup) keeps. The areas that call it add the members they use. */
public class PlaybackTracker {
}
