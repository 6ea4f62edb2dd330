/*
 * Wraps one PlayerInternalState and a callback selector as a media3 ListenerSet event, which calls
 * invoke once for each registered listener. The state fields are read when invoke runs, not when
 * the binder is built.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * Passes one field of a PlayerInternalState to a Player.Listener, with kind choosing the callback.
 * Kinds 7 and 8 both send isLoading, each to a different callback. Any kind above 8, or below 0,
 * sends the tracks.
 */
public final class PlaybackStateBinder implements ListenerSet.Event {

    public final PlayerInternalState state;
    public final int kind;

    public PlaybackStateBinder(PlayerInternalState mediaPeriodId, int i) {
        this.kind = i;
        this.state = mediaPeriodId;
    }

    @Override
    public final void invoke(Object obj) {
        Player.Listener t;
        switch (this.kind) {

            // Only kind 0 casts the listener to ExoPlayer.AudioOffloadListener. A kind 0 binder
            // sent to a listener that does not implement that interface fails with
            // ClassCastException.
            case 0:
                ((ExoPlayer.AudioOffloadListener) obj).onSleepingForOffloadChanged(this.state.sleepingForOffload);
                break;

            case 1:
                t = (Player.Listener) obj;
                boolean playWhenReady = this.state.playWhenReady;
                // Kind 1 sends playWhenReady and playbackState together to the combined callback,
                // while kinds 2 and 3 report each of them on its own.
                t.onPlayerStateChanged(playWhenReady, this.state.playbackState);
                break;

            case 2:
                t = (Player.Listener) obj;
                t.onPlaybackStateChanged(this.state.playbackState);
                break;

            case 3:
                t = (Player.Listener) obj;
                boolean live = this.state.playWhenReady;
                t.onPlayWhenReadyChanged(live, this.state.playWhenReadyChangeReason);
                break;

            case 4:
                t = (Player.Listener) obj;
                t.onPlaybackSuppressionReasonChanged(this.state.playbackSuppressionReason);
                break;

            case 5:
                t = (Player.Listener) obj;
                // isPlaying is computed by the state object at call time rather than read from a
                // stored field.
                t.onIsPlayingChanged(this.state.isPlaying());
                break;

            case 6:
                t = (Player.Listener) obj;
                t.onPlaybackParametersChanged(this.state.playbackParameters);
                break;

            case 7:
                t = (Player.Listener) obj;
                t.onLoadingChanged(this.state.isLoading);
                break;

            case 8:
                t = (Player.Listener) obj;
                t.onIsLoadingChanged(this.state.isLoading);
                break;

            default:
                t = (Player.Listener) obj;
                Object tracks = this.state.trackSelectorResult.tracks;
                // The tracks come from the track selector result held in the state.
                t.onTracksChanged((Tracks) tracks);
                break;

        }

    }
}
