package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restarts a player in place after an error: the steps run in order (before, stop, surface
 * rebind, start at the position, after); the first one that throws ends the restart and its
 * exception goes to onFailure.
 */
public final class PlaybackRestarter {
    private PlaybackRestarter() {
    }

    public static void restart(ExoPlayer player, long positionMs, Function0 before, Function1 rebindSurface,
            Function2 start, Function1 onFailure, Function0 after) {
        try {
            before.invoke();
            player.stop();
            rebindSurface.invoke(player);
            start.invoke(player, positionMs);
            after.invoke();
        } catch (Exception e) {
            onFailure.invoke(e);
        }
    }
}
