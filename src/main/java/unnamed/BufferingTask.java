/*
 * Waits 15 s after buffering starts, then reads the handler's shared player state once and raises
 * the stuck-buffering error only if that player is still buffering; copy gives a new continuation
 * the same handler.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.coroutines.Continuation;

/**
 * PlayerErrorHandler's buffering watchdog, started when the player begins buffering: a player
 * still buffering 15 s later is reported stuck.
 */
public final class BufferingTask extends DelayLoop {
    public final PlayerErrorHandler handler;

    public BufferingTask(PlayerErrorHandler handler, Continuation completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    protected long firstDelayMs() {
        return 15000L;
    }

    @Override
    protected long step() {
        ExoPlayer player = handler.playerState.player;
        // The player may be gone by now; a null player, or one that has since started playing or
        // ended, reports nothing.
        if (player != null && player.getPlaybackState() == Player.STATE_BUFFERING) {
            handler.playerState.onPlaybackError(WatchdogEvents.stuck15s);
        }
        return -1L;
    }

    @Override
    protected DelayLoop copy(Continuation completion) {
        return new BufferingTask(handler, completion);
    }
}
