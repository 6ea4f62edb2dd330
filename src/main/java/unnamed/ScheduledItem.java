/*
 * Immutable holder of a media3 Timeline, an index and an expiry time. The constructor takes the
 * timeline first.
 */
package unnamed;

import androidx.media3.common.Timeline;

public final class ScheduledItem {
    public final int index;
    public final Timeline entity;
    public final long expiresAt;

    public ScheduledItem(Timeline entity, int index, long expiresAt) {
        this.index = index;
        this.entity = entity;
        this.expiresAt = expiresAt;
    }
}
