package unnamed;

/** Told when a channel was added to (enabled) or removed from the favourites, with its list position. */
public interface FavoriteListener {
    void onFavoriteChanged(String name, Boolean enabled, Integer position);
}
