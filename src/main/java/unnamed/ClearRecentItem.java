package unnamed;

/** Recent category row: forgets the recent channels. */
public final class ClearRecentItem extends KeyedMenuItem {
    public ClearRecentItem(int iconRes, String key, String label, boolean starred) {
        super(iconRes, key, label, starred);
    }
}
