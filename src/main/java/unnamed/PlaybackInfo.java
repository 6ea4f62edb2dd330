package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * A player's playback state at one moment (media3's PlaybackInfo, which is not public): the
 * timeline, the playing period, the position a discontinuity started at and the position, in
 * microseconds.
 */
public class PlaybackInfo {
    public final Timeline timeline;
    public final MediaSource.MediaPeriodId periodKey;
    public final long discontinuityStartUs;
    public final long positionUs;

    public PlaybackInfo(Timeline timeline, MediaSource.MediaPeriodId periodKey, long discontinuityStartUs, long positionUs) {
        this.timeline = timeline;
        this.periodKey = periodKey;
        this.discontinuityStartUs = discontinuityStartUs;
        this.positionUs = positionUs;
    }
}
