package unnamed;

/** The overlay on top of the player, as TimerCoordinator.resolveState finds it; None when none shows. */
public enum OverlayKind {
    EpgActions,
    LiveChoice,
    Resume,
    TimerConfirm,
    TimerNotification,
    None
}
