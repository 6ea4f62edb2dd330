package unnamed;

/**
 * The search panel's result tabs, in tab order: programmes on now, in the archive, and to come.
 */
public enum SearchMode {
    NOW,
    ARCHIVE,
    FUTURE,
}
