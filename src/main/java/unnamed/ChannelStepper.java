package unnamed;

/** Zaps: CHANNEL UP/DOWN move the selection in the channel list by step() and play that channel. */
public class ChannelStepper {
    private final Cache cache;

    public ChannelStepper(Cache cache) {
        this.cache = cache;
    }

    /** One channel per key press. */
    public int step() {
        return 1;
    }

    /** Moves the selection by delta rows and plays the channel there. */
    public void moveBy(int delta) {
        cache.moveSelection(delta);
        ChannelItem channel = cache.getCurrentChannel();
        if (channel != null) {
            cache.selectChannel(channel);
        }
    }
}
