package unnamed;

/** A row of the channel list's group list (CategoryItem), as the navigator reads it. */
public interface Storage {
}
