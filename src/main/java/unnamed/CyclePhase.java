package unnamed;

/** The screensaver text cycler's phase: holding the current card, or moving to the next one. */
public enum CyclePhase {
    HOLD,
    TRANSITION
}
