package unnamed;

import androidx.media3.common.Timeline;

/** A timeline made of one child timeline per media source (media3's PlaylistTimeline, which is not public). */
public abstract class CompositeTimeline extends Timeline {
    public final Timeline[] children;

    protected CompositeTimeline(Timeline[] children) {
        this.children = children;
    }
}
