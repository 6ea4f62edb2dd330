package unnamed;

import androidx.media3.common.Timeline;

public final class ForwardingTimeline extends ForwardingTimelineBase {
    public final WindowInfo window;

    public ForwardingTimeline(Timeline timeline, WindowInfo window) {
        super(timeline);
        this.window = window;
    }

    /**
     * Fills the window from the wrapped timeline, then overrides it with this instance's
     * WindowInfo and clears defaultPeriod.
     */
    @Override
   public final WindowHolder getWindow(int windowIndex, WindowHolder window, long defaultPositionMs) {
       super.getWindow(windowIndex, window, defaultPositionMs);
       WindowInfo w = this.window;
       window.window = w;
       WindowConfig config = w.config;
      window.defaultPeriod = null;
      return window;
   }
}
