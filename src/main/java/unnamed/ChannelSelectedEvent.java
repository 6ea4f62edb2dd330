package unnamed;

/** A channel was selected (the panel projection's kind 5): the navigation state then (a NavState) and the channel's id (a String). */
public final class ChannelSelectedEvent {
    public final Object state;
    public final Object channelId;

    public ChannelSelectedEvent(Object state, Object channelId) {
        this.state = state;
        this.channelId = channelId;
    }
}
