package unnamed;

/** Channel menu row: hides the channel from the lists (for a recording row: deletes the recording). */
public final class NextItem extends KeyedMenuItem {
    public NextItem(int iconRes, String key, String label, boolean starred) {
        super(iconRes, key, label, starred);
    }
}
