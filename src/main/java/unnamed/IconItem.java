package unnamed;

/** Category menu row: opens the icon picker for the category. */
public final class IconItem extends KeyedMenuItem {
    public IconItem(int iconRes, String key, String label, boolean starred) {
        super(iconRes, key, label, starred);
    }
}
