package unnamed;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.trackselection.TrackSelectorResult;

/**
 * One snapshot of the player's state that PlaybackStateBinder hands to the listeners (the fields
 * of media3's package-private PlaybackInfo that the binder reads).
 */
public final class PlayerInternalState {
    public final int playbackState;
    public final boolean playWhenReady;
    public final int playWhenReadyChangeReason;
    public final int playbackSuppressionReason;
    public final boolean isLoading;
    public final boolean sleepingForOffload;
    public final PlaybackParameters playbackParameters;
    public final TrackSelectorResult trackSelectorResult;

    public PlayerInternalState(int playbackState, boolean playWhenReady, int playWhenReadyChangeReason,
            int playbackSuppressionReason, boolean isLoading, boolean sleepingForOffload,
            PlaybackParameters playbackParameters, TrackSelectorResult trackSelectorResult) {
        this.playbackState = playbackState;
        this.playWhenReady = playWhenReady;
        this.playWhenReadyChangeReason = playWhenReadyChangeReason;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.isLoading = isLoading;
        this.sleepingForOffload = sleepingForOffload;
        this.playbackParameters = playbackParameters;
        this.trackSelectorResult = trackSelectorResult;
    }

    /** Playing means ready, asked to play, and nothing suppressing playback. */
    public boolean isPlaying() {
        return playbackState == Player.STATE_READY && playWhenReady
                && playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE;
    }
}
