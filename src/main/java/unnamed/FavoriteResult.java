package unnamed;

/** A favourite toggle: the channel's name, whether it is now a favourite, its list position. */
public final class FavoriteResult {
    public final String name;
    public final Boolean enabled;
    public final Integer position;

    public FavoriteResult(String name, Boolean enabled, Integer position) {
        this.name = name;
        this.enabled = enabled;
        this.position = position;
    }
}
