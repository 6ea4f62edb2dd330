package unnamed;

/**
 * An app event that the shell reacts to (server changed, session ended, ...).
 */
public abstract class AppEvent {
}
