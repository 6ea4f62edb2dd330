package unnamed;

/** Recordings category row: deletes every recording. */
public final class DeleteAllItem extends KeyedMenuItem {
    public DeleteAllItem(int iconRes, String key, String label, boolean starred) {
        super(iconRes, key, label, starred);
    }
}
