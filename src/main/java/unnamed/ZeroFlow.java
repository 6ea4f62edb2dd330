package unnamed;

/**
 * The playback state the playlist sync checks before it starts a stream
 * (ProgramStateController.playbackState): {@link ZeroPlayback} while playback is meant to stay off,
 * so a sync changes the selection but plays nothing; {@link Active} otherwise.
 */
public abstract class ZeroFlow {
    private ZeroFlow() {
    }

    /** Playback is meant to stay off. */
    public static final class ZeroPlayback extends ZeroFlow {
        public static final ZeroPlayback INSTANCE = new ZeroPlayback();
    }

    /** Playback may start. */
    public static final class Active extends ZeroFlow {
        public static final Active INSTANCE = new Active();
    }
}
