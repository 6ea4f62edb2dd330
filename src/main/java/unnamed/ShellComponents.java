package unnamed;

import com.example.teamplayer.MainActivity;

import kotlinx.coroutines.CoroutineScope;

/**
 * The shell's parts as the key handling reads them (ShellState.components): the overlay lookup
 * (remote), the app's state and actions, reordering, the panels, playback, the home screen's
 * search and menu, the navigation, the OSD host and the channel stepper.
 */
public class ShellComponents {
    public final TimerCoordinator remote;
    public final PlaybackViewModel app;
    public final ReorderCoordinator reorder;
    public final ShellOverlays overlays = new ShellOverlays();
    public final PanelRegistry panels = new PanelRegistry();
    public final PlaybackShellCoordinator playback;
    public final ShellHome home;
    public final ChannelNavigator navigation;
    public final OverlayHost overlayHost;
    public final ChannelStepper channelStepper;

    public ShellComponents(MainActivity activity, PlayerViewModel2 viewModel, Cache cache, ChannelNavigator navigation,
            PlaybackShellCoordinator playback, TimerCoordinator remote, OsdController osd, CoroutineScope scope) {
        this.remote = remote;
        this.navigation = navigation;
        this.app = new PlaybackViewModel(activity, viewModel, cache, screen -> {
            navigation.open(screen);
            return kotlin.Unit.INSTANCE;
        });
        this.reorder = new ReorderCoordinator(app, new ToastPresenter(activity), new StringsHolder(activity), scope);
        this.playback = playback;
        this.overlayHost = new OverlayHost(new OsdHost(osd));
        playback.app = app;
        playback.overlayHost = overlayHost;
        playback.overlayFocus = new OverlayFocus(viewModel.epgScheduler, null);
        this.home = new ShellHome(new SearchHost(), new EpgLauncher(app, navigation), activity::finish, activity, viewModel);
        this.channelStepper = new ChannelStepper(cache);
    }
}
