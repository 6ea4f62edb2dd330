package unnamed;

/** Category menu row: hides the category. */
public final class HideItem extends KeyedMenuItem {
    public HideItem(int iconRes, String key, String label, boolean starred) {
        super(iconRes, key, label, starred);
    }
}
