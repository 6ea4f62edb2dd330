package unnamed;

import com.example.teamplayer.MainActivity;

/**
 * The shell's side of playback (MainActivity.playbackShellCoordinator): the main view model's
 * player and the navigation between the screens around it. The areas that call it add the members
 * they use.
 */
public class PlaybackShellCoordinator {
    public final MainActivity activity;
    public final PlayerViewModel2 viewModel;
    public final NavigationController navigator;

    public PlaybackShellCoordinator(MainActivity activity, PlayerViewModel2 viewModel, NavigationController navigator) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.navigator = navigator;
    }

    /** The app's state and actions as the keys use them (set by ShellComponents). */
    public PlaybackViewModel app;
    /** The guide overlay's focus, updated after it opens or closes. */
    public OverlayFocus overlayFocus;
    /** What shows over the video (the OSD). */
    public OverlayHost overlayHost;

    /** Playback's side of going back to the video: the guide overlay closes and the OSD hides. */
    public void reset() {
        viewModel.epgScheduler.close();
        if (overlayHost != null && overlayHost.content instanceof OsdHost && ((OsdHost) overlayHost.content).osd != null) {
            ((OsdHost) overlayHost.content).osd.hide();
        }
    }

    /** Stops the player (the stream is dropped; a later play starts it again). */
    public void stop() {
        viewModel.player.stop();
    }
}
