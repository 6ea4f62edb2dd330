package unnamed;

/**
 * A channel's auto-frame-rate or tunneling override, in the order the context menu labels and
 * cycles them: INHERIT takes the global setting.
 */
public enum AfrMode {
    INHERIT,
    AUTO,
    ON,
    OFF
}
