package unnamed;

/** An event from the backend session (the panel projection's kind 6); LoginRequiredEvent is the one acted on. */
public abstract class RemoteEvent {
}
