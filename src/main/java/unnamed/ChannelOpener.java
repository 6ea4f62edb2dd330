package unnamed;

/** Opens (plays) a channel. */
public interface ChannelOpener {
    void open(ChannelItem channel);
}
