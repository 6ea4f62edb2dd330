package unnamed;

/**
 * The phase of a seek: none under way, a target being previewed, or a target waiting for the
 * player's position to confirm it.
 */
public enum SeekPhase {
    Idle,
    Preview,
    AwaitingConfirmation
}
