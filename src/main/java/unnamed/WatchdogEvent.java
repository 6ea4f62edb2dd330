package unnamed;

/**
 * One playback problem found by a watchdog (see WatchdogEvents): a kind and its fixed text. Kind 4
 * marks a video decoder that stopped, which ExoPlaybackController recovers by rebuilding the
 * player; other kinds restart it in place.
 */
public final class WatchdogEvent {
    public final int kind;
    public final String error;
    public final boolean decoderError;

    public WatchdogEvent(int kind, String error) {
        this.kind = kind;
        this.error = error;
        this.decoderError = kind == 4;
    }

    @Override
    public String toString() {
        return error;
    }
}
