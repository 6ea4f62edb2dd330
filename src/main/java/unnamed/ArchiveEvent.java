package unnamed;

import com.example.teamplayer.data.local.entity.ArchiveBookmarkEntity;

/** A catch-up programme with a saved position (the panel projection's kind 7 offers to resume it; a null event hides the offer). */
public final class ArchiveEvent {
    public final CacheEntry program;
    public final ArchiveBookmarkEntity bookmark;

    public ArchiveEvent(CacheEntry program, ArchiveBookmarkEntity bookmark) {
        this.program = program;
        this.bookmark = bookmark;
    }
}
