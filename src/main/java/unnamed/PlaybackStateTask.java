/*
 * Ducks or restores the volume of the screen's playback controller, chosen by kind. Kind 0 saves
 * the player's volume once, turns off audio-focus handling and sets the volume to 0.1. Any other
 * kind puts the saved volume back, clears the saved flag and re-applies the audio attributes.
 * Every path returns Unit, and the player is left alone when it is null.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Lowers the player volume ({@code kind} 0) or restores it (other kinds).
 */
public final class PlaybackStateTask implements Function0 {
    public final int kind;
    public final SearchInputCoordinator owner;

    public PlaybackStateTask(SearchInputCoordinator owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                ExoPlaybackController controller = owner.screen.playbackController;
                ExoPlayer session = controller.player;
                if (session != null) {
                    // Only the first duck saves the volume. Later ducks therefore cannot overwrite
                    // the original with 0.1.
                    if (!controller.isInitialized) {
                        controller.volume = session.getVolume();
                        controller.isInitialized = true;
                    }
                    // Passing false for focus handling stops the player from managing audio focus
                    // while it is ducked.
                    session.setAudioAttributes(controller.audioAttributes, false);
                    float f = 0.1f;
                    session.setVolume(f);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            default: {
                ExoPlaybackController controller = owner.screen.playbackController;
                // A restore happens only after a duck has saved a volume. The flag is cleared even
                // when the player is null.
                if (controller.isInitialized) {
                    ExoPlayer session = controller.player;
                    if (session != null) {
                        session.setVolume(controller.volume);
                    }
                    controller.isInitialized = false;
                }
                ExoPlayer session = controller.player;
                if (session != null) {
                    // Focus handling comes back on except in PASSTHROUGH audio mode.
                    boolean z = controller.playerState.audioMode != AudioMode.PASSTHROUGH;
                    session.setAudioAttributes(controller.audioAttributes, z);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
        }
    }
}
