package unnamed;

/** An event a player dispatches to its listeners (DispatchRunnable action 15). */
public interface PlaybackEvent {
}
