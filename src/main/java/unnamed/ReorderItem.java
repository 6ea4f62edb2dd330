package unnamed;

/** Category and channel menu row: starts reordering (the categories, or the channels of the list). */
public final class ReorderItem extends KeyedMenuItem {
    public ReorderItem(int iconRes, String key, String label, boolean starred) {
        super(iconRes, key, label, starred);
    }
}
