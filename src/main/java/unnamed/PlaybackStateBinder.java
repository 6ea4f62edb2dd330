package unnamed;

/**
 * Passes one field of a MediaPeriodId to a PlaybackListener, with kind choosing the callback.
 * Kinds 7 and 8 both send isLoading, each to a different callback. Any kind above 8, or below 0,
 * sends the tracks.
 */
public final class PlaybackStateBinder implements ListenerEvent {

    public final MediaPeriodId state;
    public final int kind;

    public PlaybackStateBinder(MediaPeriodId mediaPeriodId, int i) {
        this.kind = i;
        this.state = mediaPeriodId;
    }

    @Override
    public final void accept(Object obj) {
        PlaybackListener t;
        switch (this.kind) {

            case 0:
                t = (PlaybackListener) obj;
                t.onSleepingChanged(this.state.sleepingForOffload);
                break;

            case 1:
                t = (PlaybackListener) obj;
                boolean playWhenReady = this.state.playWhenReady;
                t.onPlayerStateChanged(this.state.playbackState, playWhenReady);
                break;

            case 2:
                t = (PlaybackListener) obj;
                t.onPlaybackStateChanged(this.state.playbackState);
                break;

            case 3:
                t = (PlaybackListener) obj;
                boolean live = this.state.playWhenReady;
                // Note the order: the change reason is passed first, then playWhenReady.
                t.onPlayWhenReadyChanged(this.state.playWhenReadyChangeReason, live);
                break;

            case 4:
                t = (PlaybackListener) obj;
                t.onPlaybackSuppressionReasonChanged(this.state.playbackSuppressionReason);
                break;

            case 5:
                t = (PlaybackListener) obj;
                t.onIsPlayingChanged(this.state.isPlaying());
                break;

            case 6:
                t = (PlaybackListener) obj;
                t.onPlaybackParametersChanged(this.state.playbackParameters);
                break;

            case 7:
                t = (PlaybackListener) obj;
                t.onLoadingChanged(this.state.isLoading);
                break;

            case 8:
                t = (PlaybackListener) obj;
                t.onIsLoadingChanged(this.state.isLoading);
                break;

            default:
                t = (PlaybackListener) obj;
                Object tracks = this.state.trackSelectorResult.tracks;
                t.onTracksChanged((TrackSnapshot) tracks);
                break;

        }

    }
}
