package unnamed;

/**
 * How an overlay screen that a request opens comes in: EnterOld opens it again as it was left
 * (the settings panel after the PIN change). The areas that call it add the values they use.
 */
public enum OverlayTransition {
    EnterOld
}
