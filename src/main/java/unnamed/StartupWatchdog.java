package unnamed;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.coroutines.Continuation;

/**
 * The startup watchdog (PlayerErrorHandler.startPositionPolling): after the device profile's
 * timeout (8 s when there is none yet), a player asked to play that has not shown its first frame
 * is reported as stalled at startup. A stream that became ready without video counts as started.
 */
public final class StartupWatchdog extends DelayLoop {
    public final PlayerErrorHandler handler;

    public StartupWatchdog(PlayerErrorHandler handler, Continuation completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    protected long firstDelayMs() {
        ProbeConfig profile = handler.playerState.deviceProfile;
        return profile != null ? profile.timeoutMs : 8000L;
    }

    @Override
    protected long step() {
        ExoPlaybackController controller = handler.playerState;
        ExoPlayer player = controller.player;
        if (player != null && player.getPlayWhenReady() && !controller.firstFrameRendered
                && (player.getPlaybackState() != Player.STATE_READY || player.getVideoFormat() != null)) {
            controller.onPlaybackError(WatchdogEvents.startupVideoStalled);
        }
        return -1L;
    }

    @Override
    protected DelayLoop copy(Continuation completion) {
        return new StartupWatchdog(handler, completion);
    }
}
