package unnamed;

/** Channel menu row: adds the channel to the favourites or removes it (starred while it is one). */
public final class FavoriteItem extends KeyedMenuItem {
    public FavoriteItem(int iconRes, String key, String label, boolean starred) {
        super(iconRes, key, label, starred);
    }
}
