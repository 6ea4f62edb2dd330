package unnamed;

/**
 * Base of a favourites action (ReorderFavoritesAction): its fixed name and the playlist slot it
 * applies to.
 */
public abstract class FavoritesAction {

    public abstract String name();

    public abstract int slot();
}
