package unnamed;

/** Category menu row: opens the page of hidden categories (RemoveItem rows). */
public final class ShowHiddenItem extends KeyedMenuItem {
    public ShowHiddenItem(int iconRes, String key, String label, boolean starred) {
        super(iconRes, key, label, starred);
    }
}
