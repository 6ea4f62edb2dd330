package unnamed;

import java.util.LinkedHashMap;

/**
 * Instances told apart by kind (the build merged several classes into this one). Kind 6 is the
 * player's codec cache: entries maps a CodecKey to the CodecEntry of decoders that failed for that
 * profile, and lookup reads it for a profile.
 */
public final class ArchiveStore {
    public final int kind;
    public final Object entries;
    /** The menu's role: the home presenter whose menu and balance are redrawn (AsyncActionJob task 10). */
    public Object presenter;

    public ArchiveStore(int kind) {
        this.kind = kind;
        this.entries = new LinkedHashMap<CodecKey, CodecEntry>();
    }

    /** The cache's knowledge of profile: its failed decoders and safe flag, or none. */
    public final CodecInfo lookup(PlayerConfigUpdate profile) {
        @SuppressWarnings("unchecked")
        CodecEntry entry = ((LinkedHashMap<CodecKey, CodecEntry>) entries).get(new CodecKey(profile.key()));
        if (entry == null) {
            entry = new CodecEntry();
        }
        return new CodecInfo(entry.decoders, entry.safe);
    }
}
