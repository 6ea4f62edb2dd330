package unnamed;

/**
 * Audio output choice of the player settings and of a channel's playback options. INHERIT (a
 * channel's default) takes the global setting. value is the stored text, label the shown one.
 */
public enum AudioMode {
    INHERIT("inherit"),
    AUTO("auto"),
    PASSTHROUGH("passthrough"),
    STEREO("stereo");

    public final String value;
    public final String label;

    AudioMode(String value) {
        this.value = value;
        this.label = value;
    }

    /**
     * The mode whose value or constant name matches text, ignoring case; otherwise INHERIT when
     * allowInherit, else AUTO.
     */
    public static AudioMode parse(String text, boolean allowInherit) {
        for (AudioMode mode : values()) {
            if (mode.value.equalsIgnoreCase(text) || mode.name().equalsIgnoreCase(text)) {
                if (mode == INHERIT && !allowInherit) {
                    break;
                }
                return mode;
            }
        }
        return allowInherit ? INHERIT : AUTO;
    }
}
