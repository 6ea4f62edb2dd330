package unnamed;

import androidx.media3.common.Timeline;

import java.util.List;

/**
 * A player's playback state as DispatchRunnable action 18 applies updates to it (media3's
 * ExoPlayerImpl side of a playback info update): the pending acknowledgements, the remembered
 * discontinuity, the masking position, the current snapshot, one SourceEntry per media source, a
 * scratch period, and applySnapshot, which makes a snapshot current and reports the changes.
 */
public abstract class PlayerCore {
    public int pendingAcks;
    public int discontinuityReason;
    public boolean hasPendingDiscontinuity;
    public int maskingWindowIndex;
    public long maskingPositionMs;
    public PlaybackInfo snapshot;
    public List sourceEntries;
    public final Timeline.Period periodScratch = new Timeline.Period();

    public abstract int currentWindowIndex();

    public abstract void applySnapshot(PlaybackInfo snapshot, int changeReason, boolean positionChanged,
            int discontinuityReason, long discontinuityPositionUs, int windowIndex);
}
