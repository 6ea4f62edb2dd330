package unnamed;

/**
 * Hidden-items row: shows the hidden category again (key is the category's id), or with a
 * channelId the hidden channel with that id.
 */
public final class RemoveItem extends KeyedMenuItem {
    public final long channelId;

    public RemoveItem(int iconRes, String key, String label, boolean starred) {
        this(iconRes, key, label, starred, 0L);
    }

    public RemoveItem(int iconRes, String key, String label, boolean starred, long channelId) {
        super(iconRes, key, label, starred);
        this.channelId = channelId;
    }
}
