package unnamed;

/** Channel menu row: reloads the channels of the channel's group. */
public final class RefreshItem extends KeyedMenuItem {
    public RefreshItem(int iconRes, String key, String label, boolean starred) {
        super(iconRes, key, label, starred);
    }
}
