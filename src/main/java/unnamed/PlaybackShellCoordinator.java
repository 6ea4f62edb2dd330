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

    /** The home screen's presenter (MainActivity.panelCoord), whose OSD panel the shell's actions reach. */
    public HomePresenter presenter;

    /**
     * The OSD's badges and info are drawn again from the playing stream (its tracks, quality and
     * programme); nothing happens before the OSD's views exist.
     */
    public void refresh() {
        if (overlayHost != null && overlayHost.content instanceof OsdHost) {
            OsdController osd = ((OsdHost) overlayHost.content).osd;
            if (osd != null && osd.osdView != null) {
                osd.badgeViews.bind(osd.infoBuilder.buildInfo());
            }
        }
    }

    /** Stops the player (the stream is dropped; a later play starts it again). */
    public void stop() {
        viewModel.player.stop();
    }

    // ---- The panel projection's reads (PanelStateCollector: navigation and channel events) ----

    /** The player's controls: toggle pauses or resumes the video. */
    public final Player player = new Player();
    /** The OSD over the video (null until the shell has one). */
    public OsdController osd;
    /** The video's zoom (ZoneMode.None unless the shell sets another source). */
    public kotlin.jvm.functions.Function0<ZoneMode> zoomMode = () -> ZoneMode.None;
    /** Whether the main menu shows. */
    public kotlin.jvm.functions.Function0<Boolean> menuOpen = () -> screen() == ScreenMode.Menu;
    /** Whether the guide shows. */
    public kotlin.jvm.functions.Function0<Boolean> guideOpen = () -> PanelTypeRules.isEpgScreen(screen());
    /** Whether a full-screen overlay (login, help, PIN, update, onboarding) shows. */
    public kotlin.jvm.functions.Function0<Boolean> dialogOpen = () -> ShellOverlay.of(screen()) != ShellOverlay.None;
    /** Whether a panel over the video (settings, account, server, ...) shows. */
    public kotlin.jvm.functions.Function0<Boolean> popupOpen = () -> PanelTypeRules.showsOverlayHost(screen());
    /** Hides the OSD. */
    public kotlin.jvm.functions.Function0<kotlin.Unit> hideOsd = () -> {
        if (osd != null) {
            osd.hide();
        }
        return kotlin.Unit.INSTANCE;
    };

    private ScreenMode screen() {
        return navigator.state.getValue().screen;
    }

    /** Back, as the BACK key does it. */
    public void handleBack() {
        activity.handleBackPress();
    }

    /** The player as the navigation events use it. */
    public final class Player {
        public final Controls controls = new Controls();
    }

    /** Play and pause of the video. */
    public final class Controls {
        /** Pauses a playing video, resumes a paused one. */
        public void toggle() {
            androidx.media3.exoplayer.ExoPlayer exo = viewModel.player.player;
            if (exo != null) {
                exo.setPlayWhenReady(!exo.getPlayWhenReady());
            }
        }
    }
}
