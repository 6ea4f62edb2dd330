package unnamed;

/**
 * State of the playback-rate probe (stored by name in the player settings). key is the name the
 * player is built under; PRIMARY is the one player of the app.
 */
public enum ProbeState {
    UNKNOWN,
    PRIMARY,
    DISABLED_BY_PROBE;

    public final String key = name().toLowerCase(java.util.Locale.ROOT);
}
