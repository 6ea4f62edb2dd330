package unnamed;

/** Hidden-categories row: shows the hidden category again; key is the category's id. */
public final class RemoveItem extends KeyedMenuItem {
    public RemoveItem(int iconRes, String key, String label, boolean starred) {
        super(iconRes, key, label, starred);
    }
}
