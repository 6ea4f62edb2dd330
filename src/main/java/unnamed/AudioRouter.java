package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * The player as the playlist sync drives it: whether it plays, the URL it was last given, stop,
 * and starting a channel's stream (by URL and name; the channel's backend id, when it has one, is
 * kept as {@link #remoteId}).
 */
public final class AudioRouter {
    public final ExoPlaybackController controller;
    public volatile Long remoteId;

    public AudioRouter(ExoPlaybackController controller) {
        this.controller = controller;
    }

    public boolean isPlaying() {
        ExoPlayer player = controller.player;
        return player != null && player.isPlaying();
    }

    public String getCurrentUrl() {
        return controller.currentUrl;
    }

    public void stop() {
        controller.stop();
    }

    public void play(String url, String name, Long remoteId) {
        this.remoteId = remoteId;
        controller.startPlayback(url, name, null);
    }
}
