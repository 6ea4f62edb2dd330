package unnamed;

import com.example.teamplayer.MainActivity;

/**
 * The app's state and actions as the shell's keys use them, over the main view model
 * (PlayerViewModel2) and the channel list (Cache): the screen shown, the menu's index, the guide's
 * selected programme, the server list, the guide scheduler, play/pause and the retries.
 */
public class PlaybackViewModel {
    public final MainActivity activity;
    public final PlayerViewModel2 viewModel;
    public final ChannelBrowser channels;
    public final StateValue screens;
    public final StateValue menuIndex = new StateValue(0);
    public final StateValue selectedProgramIndex = new StateValue(0);
    /** The servers to choose from (a ServerConfig), null until they are loaded. */
    public final StateValue serverConfig = new StateValue((Object) null);
    public final EpgScheduler epgScheduler;
    /** Opens a screen (the navigation's open). */
    private final kotlin.jvm.functions.Function1<ScreenMode, kotlin.Unit> open;

    public PlaybackViewModel(MainActivity activity, PlayerViewModel2 viewModel, Cache cache,
            kotlin.jvm.functions.Function1<ScreenMode, kotlin.Unit> open) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.channels = new ChannelBrowser(cache);
        this.screens = new StateValue(viewModel.screenState);
        this.epgScheduler = viewModel.epgScheduler;
        this.open = open;
    }

    /** A main menu entry chosen by key (every entry but "exit"): the view model carries it out. */
    public void runMenuAction(String id) {
        viewModel.onMenuSelected(id);
    }

    /** Whether a channel is playing. */
    public boolean hasActiveVideo() {
        androidx.media3.exoplayer.ExoPlayer exo = viewModel.player != null ? viewModel.player.player : null;
        return exo != null && exo.getPlaybackState() != androidx.media3.common.Player.STATE_IDLE;
    }

    public void togglePlayPause() {
        androidx.media3.exoplayer.ExoPlayer exo = viewModel.player != null ? viewModel.player.player : null;
        if (exo == null) {
            return;
        }
        if (exo.getPlayWhenReady()) {
            exo.pause();
        } else {
            exo.play();
        }
    }

    /** The time the guide is read at. */
    public long now() {
        return System.currentTimeMillis();
    }

    /** Guide loading failed: goes on with the video (the guide keeps loading in the background). */
    public void retryEpg() {
        viewModel.resetToVideo();
    }

    /** No package on the account: closes onboarding, the sync goes on in the background. */
    public void openPackageInfo() {
        viewModel.startBackgroundSync();
    }

    /** Starts onboarding again from its first step. */
    public void retryAuthentication() {
        viewModel.startOnboarding();
    }

    /** The server step again. */
    public void retryNetwork() {
        viewModel.showServerError();
    }

    /** Setup again from its first step. */
    public void restartSetup() {
        viewModel.startOnboarding();
    }

    /** Switches to the server with id, applied by the shown server panel (which shows server_applied). */
    public void selectServer(String id) {
        ((ServerSelectorPanel) activity.controllerProvider.serverPanel).applyServer(id);
    }

    /** Plays the channel a source item stands for (a ChannelItem). */
    public void selectSource(Object source) {
        if (source instanceof ChannelItem) {
            viewModel.playbackState.selectChannel((ChannelItem) source);
        }
    }

    /** The audio track key: the OSD shows (its audio track choice). */
    public void openAudioTracks() {
        open.invoke(ScreenMode.Osd);
    }
}
