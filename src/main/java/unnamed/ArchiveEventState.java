package unnamed;

/** An archived programme playing from the guide: the guide id of its channel. */
public final class ArchiveEventState {
    public final String channelId;

    public ArchiveEventState(String channelId) {
        this.channelId = channelId;
    }
}
