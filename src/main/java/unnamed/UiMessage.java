package unnamed;

/**
 * A message that the UI shows to the user.
 */
public interface UiMessage {
}
