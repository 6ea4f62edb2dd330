package unnamed;

/** A channel found by the search. */
public class ChannelResult extends SearchItem {
    public final ChannelItem channel;

    public ChannelResult(ChannelItem channel) {
        this.channel = channel;
    }
}
