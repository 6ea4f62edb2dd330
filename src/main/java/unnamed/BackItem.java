package unnamed;

/** Channel menu row: opens the channel's playback options page. */
public final class BackItem extends KeyedMenuItem {
    public BackItem(int iconRes, String key, String label, boolean starred) {
        super(iconRes, key, label, starred);
    }
}
