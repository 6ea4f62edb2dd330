package unnamed;

/** The live mode: playback at the live edge of the channel's stream. */
public final class DefaultModes extends PlaybackMode {
    public static final DefaultModes LIVE = new DefaultModes();

    private DefaultModes() {
        super("live");
    }
}
