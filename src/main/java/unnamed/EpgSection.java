package unnamed;

/**
 * Where a programme found by the search stands against the present: on now, still to come, or
 * over (archive).
 */
public enum EpgSection {
    NOW,
    FUTURE,
    ARCHIVE,
}
