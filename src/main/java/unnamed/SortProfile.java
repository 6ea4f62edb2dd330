package unnamed;

/**
 * A sort profile of the backend (/v3/playlists/profiles): the profile's id there, its name, and
 * the sort slot it fills. id is the slot too (the number the app selects a profile by; 0 is the
 * default order).
 */
public final class SortProfile {
    public final long profileId;
    public final String name;
    public final int slot;
    public final int id;

    public SortProfile(long profileId, String name, int slot) {
        this.profileId = profileId;
        this.name = name;
        this.slot = slot;
        this.id = slot;
    }
}
