package unnamed;

/** Channel menu row: opens the group picker to move the channel to another group. */
public final class MoveItem extends KeyedMenuItem {
    public MoveItem(int iconRes, String key, String label, boolean starred) {
        super(iconRes, key, label, starred);
    }
}
