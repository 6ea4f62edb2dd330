package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import com.example.teamplayer.R;

import kotlin.jvm.functions.Function1;

/**
 * One step of PlayerErrorHandler's retry after a player error, by kind: 0 reports the error
 * (player_error) to both error callbacks, 1 marks the first frame as not yet shown, 4 is the retry
 * itself: the player is prepared again and the startup watchdog armed.
 */
public final class ErrorHandlerStep implements Runnable {
    public final PlayerErrorHandler handler;
    public final int kind;

    public ErrorHandlerStep(PlayerErrorHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        ExoPlaybackController controller = handler.playerState;
        switch (kind) {
            case 0: {
                String message = handler.context.getString(R.string.player_error);
                Function1 fallback = controller.fallbackErrorCallback;
                if (fallback != null) {
                    fallback.invoke(message);
                }
                Function1 callback = controller.errorCallback;
                if (callback != null) {
                    callback.invoke(message);
                }
                return;
            }
            case 1:
                controller.firstFrameRendered = false;
                return;
            case 4: {
                ExoPlayer player = controller.player;
                if (player != null) {
                    player.prepare();
                    handler.startPositionPolling();
                }
                return;
            }
            default:
                throw new IllegalStateException("No step of kind " + kind);
        }
    }
}
