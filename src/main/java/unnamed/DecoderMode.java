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

    /**
     * The mode whose label or constant name matches text, ignoring case; otherwise INHERIT when
     * allowInherit, else AUTO (as AudioMode.parse).
     */
    public static DecoderMode fromValue(String text, boolean allowInherit) {
        for (DecoderMode mode : values()) {
            if (mode.label.equalsIgnoreCase(text) || mode.name().equalsIgnoreCase(text)) {
                if (mode == INHERIT && !allowInherit) {
                    break;
                }
                return mode;
            }
        }
        return allowInherit ? INHERIT : AUTO;
    }

    DecoderMode(String label) {
        this.label = label;
    }
}
