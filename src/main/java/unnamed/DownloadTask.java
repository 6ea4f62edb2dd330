package unnamed;

/**
 * The channel list's group loader as the navigator reads it (ChannelViewModel2.channelLoader):
 * items is a DerivedState of the group list (a List of CategoryItem, Cache's groupsFlow).
 */
public final class DownloadTask {
    public final Object items;

    public DownloadTask(DerivedState items) {
        this.items = items;
    }
}
