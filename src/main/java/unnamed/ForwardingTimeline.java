package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;

public final class ForwardingTimeline extends androidx.media3.exoplayer.source.ForwardingTimeline {
    public final MediaItem window;

    public ForwardingTimeline(Timeline timeline, MediaItem window) {
        super(timeline);
        this.window = window;
    }

    /**
     * Fills the window from the wrapped timeline, then overrides it with this instance's
     * MediaItem and sets tag from its local configuration.
     */
    @Override
   public final Timeline.Window getWindow(int windowIndex, Timeline.Window window, long defaultPositionMs) {
       super.getWindow(windowIndex, window, defaultPositionMs);
       MediaItem w = this.window;
       window.mediaItem = w;
       MediaItem.LocalConfiguration config = w.localConfiguration;
      window.tag = config != null ? config.tag : null;
      return window;
   }
}
