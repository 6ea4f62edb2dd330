package unnamed;

/**
 * Decoder choice of the player settings and of a channel's playback options, in the order the
 * context menu cycles them. INHERIT takes the global setting; label is the short text shown.
 */
public enum DecoderMode {
    INHERIT("inherit"),
    AUTO("auto"),
    HARDWARE("hw"),
    SOFTWARE("sw");

    public final String label;

    DecoderMode(String label) {
        this.label = label;
    }
}
