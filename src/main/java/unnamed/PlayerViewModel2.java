package unnamed;

import android.app.Application;
import android.content.Context;

import com.example.teamplayer.R;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.ViewModelKt;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The main view model the panels, the OSD and the shell read: the player controller on the view
 * model's scope, the programme guide repository and the guide's load progress. MainActivity
 * creates it with the Application and the guide repository it builds on the app's database; the
 * player is released when the view model is cleared.
 */
public final class PlayerViewModel2 extends AndroidViewModelBase {
    /** The playback controller (media3 ExoPlayer, its sources, retries and tracks). */
    public final ExoPlaybackController player;
    public final EpgRepository epgRepository;
    /** The guide sync's status text (empty until a sync reports). */
    public final DerivedState epgProgressFlow;
    /** The guide sync's progress in percent, 0 to 100. */
    public final DerivedState streamLoadFlow;

    /** The backend's sort profiles (a List of SortProfile) as last loaded; empty before. */
    public final MutableStateFlow<List<SortProfile>> sortProfiles = StateFlowKt.MutableStateFlow(CollectionsKt.<SortProfile>emptyList());
    public final DerivedState profilesFlow = new DerivedState(sortProfiles);
    /** The active sort slot, the SortProfile id whose order the playlist has (0: the default order). */
    public final MutableStateFlow sortSlot = StateFlowKt.MutableStateFlow(0);
    public final DerivedState selectedIndexFlow = new DerivedState(sortSlot);
    /** The active sort slot as the menu reads it (the same flow as sortSlot). */
    @SuppressWarnings("unchecked")
    public final MutableStateFlow<Integer> sortProfileId = (MutableStateFlow<Integer>) sortSlot;

    /** The selected row of the channel list (an Integer index). */
    public final MutableStateFlow selectedChannel = StateFlowKt.MutableStateFlow(0);
    public final DerivedState selectedChannelFlow = new DerivedState(selectedChannel);
    /** The guide's programme row to focus (an Integer index). */
    public final MutableStateFlow nextProgram = StateFlowKt.MutableStateFlow(0);
    public final DerivedState nextProgramFlow = new DerivedState(nextProgram);
    /** The panels' own state. */
    public final Panels panels = new Panels();
    /**
     * The channel start and its saved playback options (PlaybackPrefsRepository): its mode is the
     * audio output the audio picker set; MainActivity.initPlayback creates it.
     */
    public PlaybackPrefsRepository channelSwitchHandler;
    /** The guide panel's scheduler, which the screensaver resumes when it hides. */
    public final EpgScheduler epgScheduler = new EpgScheduler();
    /**
     * The channel list (categories, channels of the chosen one, selection) the context menus and
     * panels read and edit; MainActivity sets it when it builds the list on the app's database.
     */
    public Cache playbackState;
    /** The channel list as a flow (setPlaybackState sets both), which collectors follow. */
    public final MutableStateFlow<Cache> channelList = StateFlowKt.MutableStateFlow(null);
    /** Where the channel list's favourite changes go to the backend; MainActivity sets it. */
    public ChannelSwitcher channelSwitcher;
    /**
     * The playlist sync at start and on refresh (the shell's refresh key runs a
     * PlaylistRefreshCoroutine through it); MainActivity.initPlaylistSync creates it, null before.
     */
    public PlaylistSyncManager shellStore;
    /** The app's settings: the settings DataStore's groups, quick start and autostart. */
    public final QuickStartStore settingsRepository = new QuickStartStore(application);
    /**
     * The view model's copies of the settings the settings panel changes: auto frame rate, its
     * double-rate option and the tunnelling seek reset (false until the panel sets them), and the
     * guide's day range in days.
     */
    public final MutableStateFlow<Boolean> autoFrameRate = StateFlowKt.MutableStateFlow(false);
    public final MutableStateFlow<Boolean> afrDoubleRate = StateFlowKt.MutableStateFlow(false);
    public final MutableStateFlow<Boolean> tunnelingSeekReset = StateFlowKt.MutableStateFlow(false);
    public final MutableStateFlow<Integer> epgDays = StateFlowKt.MutableStateFlow(3);

    /** The panels' state: infoPageFlow is the info panel's current page (an Integer). */
    public static final class Panels {
        public final MutableStateFlow infoPage = StateFlowKt.MutableStateFlow(0);
        public final DerivedState infoPageFlow = new DerivedState(infoPage);
    }

    public PlayerViewModel2(Application application, EpgRepository epgRepository) {
        super(application);
        this.epgRepository = epgRepository;
        this.player = new ExoPlaybackController(application, ViewModelKt.getViewModelScope(this));
        this.epgProgressFlow = new DerivedState(epgRepository.getXmltvStatus());
        this.streamLoadFlow = new DerivedState(epgRepository.getXmltvChannelCount());
        this.streamMonitor = new XmlLoader(epgRepository, settingsRepository, ViewModelKt.getViewModelScope(this),
                StateFlowKt.MutableStateFlow(false));
        this.timeshiftManager = new ProgramStateController(this.player);
        this.timeshiftProgressFlow = new DerivedState(timeshiftManager.modeFlow);
        this.timeshiftFlow = new DerivedState(timeshiftManager.state);
        this.autoZap = new OsdAutoShow(settingsRepository.getUiSettings(), ViewModelKt.getViewModelScope(this));
        this.playerHolder = this.player;
        this.playbackMode = new StateHolder<>(timeshiftManager.modeFlow);
        this.playbackSource = timeshiftManager.modeFlow;
    }

    // ---- Account and onboarding (the menu, the onboarding and server panels) ----

    /** The user's profile (/v3/profile) as last loaded; null before. */
    public final MutableStateFlow<StreamInfo> account = StateFlowKt.MutableStateFlow((StreamInfo) null);
    public final DerivedState profileFlow = new DerivedState(account);
    /**
     * Server changes asked for (a server id each, switchProfile): the shell's collector sends each
     * to the backend (ApiSession.setServer) and then raises ServerChangedEvent.
     */
    public final MutableSharedFlow<String> serverChanges = SharedFlowKt.MutableSharedFlow(0, 8, BufferOverflow.DROP_OLDEST);
    /** Whether the account has an active package: null until known; false sends onboarding to NoPackage. */
    public final MutableStateFlow<Boolean> packageActive = StateFlowKt.MutableStateFlow((Boolean) null);
    /** The onboarding panel's state; null while no onboarding runs. */
    public final MutableStateFlow<SearchStatus> onboardingState = StateFlowKt.MutableStateFlow((SearchStatus) null);
    public final DerivedState onboardingFlow = new DerivedState(onboardingState);
    /** The playlist load's progress the onboarding Loading phase shows (the sync publishes it); null before. */
    public final MutableStateFlow<ProgressState> recordingStatus = StateFlowKt.MutableStateFlow((ProgressState) null);
    public final DerivedState recordingStatusFlow = new DerivedState(recordingStatus);
    /** True once the user finished or closed onboarding (the shell stores it as onboarding_complete). */
    public final MutableStateFlow<Boolean> onboardingDone = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /** The sort slot last chosen in this session (0: the default order). */
    public int appliedSortSlot;

    /** Makes serverId the account's current server and asks for the change (serverChanges). */
    public final void switchProfile(String serverId) {
        StreamInfo profile = account.getValue();
        if (profile != null) {
            account.setValue(profile.withServer(serverId));
        }
        serverChanges.tryEmit(serverId);
    }

    /** Onboarding's steps before the loading phases: language, sort profile, server. */
    public static final int ONBOARDING_STEPS = 3;

    private void showOnboarding(SearchPhase phase, boolean skippable, int index, int progress) {
        onboardingState.setValue(new SearchStatus(phase, skippable, index, ONBOARDING_STEPS, null, null, progress, 0));
    }

    /** Starts onboarding at its first step, the language. */
    public final void startOnboarding() {
        showOnboarding(SearchPhase.Language, true, 0, 0);
    }

    /** After the language step: the sort profile step. */
    public final void showServerLoading() {
        showOnboarding(SearchPhase.Sort, true, 1, 33);
    }

    /** After the sort profile step: the server step (test and apply the best server). */
    public final void showServerError() {
        showOnboarding(SearchPhase.Server, true, 2, 66);
    }

    /**
     * After the server step: an account known to have no package goes to NoPackage; otherwise the
     * channels load (Loading, with recordingStatus's progress) until showGuideLoading.
     */
    public final void showPackageCheck() {
        if (Boolean.FALSE.equals(packageActive.getValue())) {
            showOnboarding(SearchPhase.NoPackage, false, 2, 100);
        } else {
            showOnboarding(SearchPhase.Loading, false, 2, 80);
        }
    }

    /** The channels are in: the guide loading phase (or NoPackage when the account has none). */
    public final void showGuideLoading() {
        if (Boolean.FALSE.equals(packageActive.getValue())) {
            showOnboarding(SearchPhase.NoPackage, false, 2, 100);
        } else {
            showOnboarding(SearchPhase.EpgLoading, false, 2, 90);
        }
    }

    /** Closes onboarding from the guide phase: back to the video; the guide keeps loading. */
    public final void resetToVideo() {
        onboardingState.setValue(null);
        onboardingDone.setValue(Boolean.TRUE);
    }

    /** Closes onboarding from the no-package phase; the playlist and guide sync go on in the background. */
    public final void startBackgroundSync() {
        onboardingState.setValue(null);
        onboardingDone.setValue(Boolean.TRUE);
    }

    // ---- Main menu (HomePresenter: its entries, the account name and balance) ----

    /** The login state (an AuthenticatedState once signed in); null before the login flow reports. */
    public final MutableStateFlow<ResumeEvent> authState = StateFlowKt.MutableStateFlow((ResumeEvent) null);
    /** Whether the playlist comes from the account API (login by code) rather than a playlist URL or file. */
    public final MutableStateFlow<Boolean> useCaApi = StateFlowKt.MutableStateFlow(Boolean.TRUE);
    /** Whether an update check runs now. */
    public final MutableStateFlow<Boolean> isCheckingUpdate = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /** The update the last check found; null when none. */
    public final MutableStateFlow<VersionInfo> availableUpdate = StateFlowKt.MutableStateFlow((VersionInfo) null);
    /** When the channels were last updated (epoch ms); 0 before the first update. */
    public final MutableStateFlow<Long> channelsUpdatedAt = StateFlowKt.MutableStateFlow(0L);
    /** When the guide was last updated (epoch ms); 0 before the first update. */
    public final MutableStateFlow<Long> epgUpdatedAt = StateFlowKt.MutableStateFlow(0L);
    /** Whether a playlist refresh runs now. */
    public final MutableStateFlow<Boolean> isRefreshing = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    /**
     * The main menu's entries in order: the server (account API only), the update check, the
     * guide and channel refresh, the sort profile and the subscription (account API only), the
     * settings and exit.
     */
    public final List<MenuItem2> buildMenuItems(Context context, boolean useCaApi) {
        List<MenuItem2> items = new ArrayList<>();
        if (useCaApi) {
            items.add(new MenuItem2("server", context.getString(R.string.menu_server_title), null, 0));
        }
        items.add(new MenuItem2("check_update", context.getString(R.string.menu_check_update_title), null, 0));
        items.add(new MenuItem2("epg_refresh", context.getString(R.string.menu_epg_refresh_title),
                context.getString(R.string.menu_epg_refresh_subtitle), 0));
        items.add(new MenuItem2("refresh", context.getString(R.string.menu_refresh_title),
                context.getString(R.string.menu_refresh_subtitle), 0));
        if (useCaApi) {
            items.add(new MenuItem2("sort_profile", context.getString(R.string.menu_sort_profile_title), null, 0));
            items.add(new MenuItem2("fund", context.getString(R.string.menu_fund_title), null, 0));
        }
        items.add(new MenuItem2("settings", context.getString(R.string.menu_settings_title), null, 0));
        items.add(new MenuItem2("exit", context.getString(R.string.menu_exit_title), null, 0));
        return items;
    }

    // ---- Playback state the OSD reads ----

    /**
     * The playing channel's guide: its programme now and next (setVersion with the channel's guide
     * id) and the programmes on air of the channels the OSD previews.
     */
    public final XmlLoader streamMonitor;
    /** Playback behind the live edge (timeshift, archive); its dataSource is the channel list. */
    public final ProgramStateController timeshiftManager;
    /** The playback mode (a PlaybackMode: DefaultModes.LIVE, TimeshiftMode or ArchiveMode). */
    public final DerivedState timeshiftProgressFlow;
    /** Showing the OSD again when a new programme starts, by the "OSD on channel switch" setting. */
    public final OsdAutoShow autoZap;
    /** The recording being written (a ValueFlow of the RecordingItem, null when none), made on first use. */
    public final LazyValue<ValueFlow> deferredEpgCache = new LazyValue<>(() -> new ValueFlow(getRecorder().recordingState));

    /** The channel list (playbackState), as the home screen's OSD data source reads it. */
    public final Cache getChannelRepository() {
        return playbackState;
    }

    // ---- Channels: the navigation (ChannelNavigator) and the playlist sync ----

    /** The screen shown (a ScreenMode); ChannelNavigator.setScreen sets it. */
    public final ResultSink<ScreenMode> screenState = new ResultSink<>(ScreenMode.Video);
    /** The screen shown before the current one. */
    public final ScreenHistory previousScreenState = new ScreenHistory();
    /** Whether the video with its OSD is the screen shown. */
    public final PlaybackUiState playbackUiState = new PlaybackUiState();
    /** The guide row to focus (pendingIndex, over nextProgram) and the sort slot the sync asks for. */
    @SuppressWarnings("unchecked")
    public final SyncManager syncManager = new SyncManager((MutableStateFlow<Integer>) nextProgram, sortProfileId);
    /** The guide row to focus (nextProgramFlow), as the guide overlay's info action reads it. */
    public final DerivedState pendingChannelNumberFlow = nextProgramFlow;
    /** Playback behind the live edge (the TimeshiftState, null while live). */
    public final DerivedState timeshiftFlow;

    /** Opening the channel list shows the playing channel's group with it selected. */
    public final void refreshGroupChannels() {
        Cache channels = playbackState;
        if (channels != null) {
            channels.playCurrent();
        }
    }

    /** Sets the channel list (playbackState) and makes it the timeshift state's data source. */
    public final void setPlaybackState(Cache channels) {
        this.playbackState = channels;
        this.channelList.setValue(channels);
        this.timeshiftManager.dataSource = channels;
    }

    /**
     * The recording being played back (the channel list's current row is a recording) as a
     * programme with its title and times; null while a channel plays.
     */
    public final EpgItem getRecordingWindow() {
        Cache channels = playbackState;
        ChannelItem current = channels != null ? channels.getCurrentChannelFlow().getValue() : null;
        if (current == null || !current.getFlagged()) {
            return null;
        }
        for (Object item : (List<?>) getArchiveSource().recordings.getValue()) {
            RecordingItem recording = (RecordingItem) item;
            if (recording.id == current.getId()) {
                return new EpgItem(recording.channelId, recording.title != null ? recording.title : current.getName(),
                        recording.startTimeMillis, recording.endTimeMillis, null, null, null);
            }
        }
        return null;
    }

    /**
     * The time the OSD shows live progress at, as its callers name it. The app has no sleep timer:
     * this is "now", the wall-clock time in epoch milliseconds.
     */
    public final long getSleepDeadline() {
        return liveTime();
    }

    /** Wall-clock time in milliseconds: the time at the live edge. */
    public final long liveTime() {
        return System.currentTimeMillis();
    }

    /** The current time in epoch milliseconds (the clock the guide, timers and recordings read). */
    public final long currentTime() {
        return liveTime();
    }

    private SyncController syncController;

    /** The guide's sync (the XMLTV loader on the view model's scope), made on first use. */
    public final synchronized SyncController getSyncController() {
        if (syncController == null) {
            CoroutineScope scope = ViewModelKt.getViewModelScope(this);
            syncController = new SyncController(scope,
                    new XmlLoader(epgRepository, settingsRepository, scope, StateFlowKt.MutableStateFlow(false)),
                    settingsRepository.getUiSettings());
        }
        return syncController;
    }

    // ---- Start-up autoplay (ActionDispatcher 25) ----

    private final MutableStateFlow<Boolean> autoPlay = StateFlowKt.MutableStateFlow(null);
    /** Whether playback starts by itself at start-up, once something set it (null before). */
    public final DerivedState autoPlayFlow = new DerivedState(autoPlay);

    public final void setAutoPlay(Boolean value) {
        autoPlay.setValue(value);
    }

    /**
     * Whether playback starts by itself: known when it is set, else the boot autostart switch as
     * the quick-start preferences hold it (the store BootReceiver reads).
     */
    public final boolean resolveAutoPlay(Context context, Boolean known) {
        if (known != null) {
            return known;
        }
        return context.getSharedPreferences("quick_start", Context.MODE_PRIVATE).getBoolean("boot_autostart", false);
    }

    /** Saves the parental lock's switch (ParentalSettingsRepository.LOCK_ENABLED) on the view model's scope. */
    public final void setParentalLockEnabled(boolean enabled) {
        SettingsStore store = settingsRepository.getCategorySettings();
        Function2<CoroutineScope, Continuation<? super Unit>, Object> save =
                (scope, continuation) -> store.save(ParentalSettingsRepository.LOCK_ENABLED, enabled, continuation);
        CoroutineUtils.launch(ViewModelKt.getViewModelScope(this), null, null, save, 3);
    }

    /**
     * Launches block (a view-model job such as LaunchTask) on the view model's scope, so it outlives
     * the panel that asked for it; start is a kotlinx CoroutineStart by its ordinal (0 DEFAULT).
     */
    public final kotlinx.coroutines.Job launchPlayback(int start, Function2 block) {
        return CoroutineUtils.launch(ViewModelKt.getViewModelScope(this), null,
                kotlinx.coroutines.CoroutineStart.values()[start], block, 1);
    }

    /** launchPlayback with its defaults as a Kotlin caller's omitted arguments compile: bit 1 starts at once. */
    public static kotlinx.coroutines.Job launchPlayback$default(PlayerViewModel2 viewModel, int start, Function2 block,
            int defaults) {
        if ((defaults & 1) != 0) {
            start = 0;
        }
        return viewModel.launchPlayback(start, block);
    }

    /** The double-rate option of auto frame rate as saved (the settings panel's reset when AFR goes off). */
    public final void setRecordingEnabled(boolean enabled) {
        afrDoubleRate.setValue(enabled);
    }

    /** The double-rate option of auto frame rate changed in the settings panel. */
    public final void onEnabledChanged(boolean enabled) {
        afrDoubleRate.setValue(enabled);
    }

    private RecordingController recorder;

    /** The recorder (recordings through RecordingForegroundService), made on first use. */
    public final synchronized RecordingController getRecorder() {
        if (recorder == null) {
            recorder = new RecordingController(application, RecordingStore.get(application));
        }
        return recorder;
    }

    /** The stored recordings (the recordings tab lists, plays and deletes them). */
    public final RecordingStore getArchiveSource() {
        return RecordingStore.get(application);
    }

    // ---- The guide panel, its action sheet and the recordings list ----

    /** The guide's selected tab, an index into its tabs (StateFactory.create); -1 for today's. */
    public final MutableStateFlow<Integer> seekPosition = StateFlowKt.MutableStateFlow(-1);
    /** How many days on each side of today the guide offers (the guide's day range, epgDays). */
    public final MutableStateFlow<Integer> displayMode = epgDays;
    /** The programmes of the guide's channel and day. */
    public final ProgramGuide programGuide = new ProgramGuide(this);
    /** The channel being played (the channel list's current channel). */
    public final ChannelSelection channelPanel = new ChannelSelection(this);
    public final ChannelSelection channelState = channelPanel;
    /** The state the shell's lists share with the player: the channel being played. */
    public final SharedState sharedState = new SharedState(channelState.selectedChannel);
    /** One-off shell events (ShellConnected, ShellError) that ShellLaunchContinuation handles. */
    public final MutableSharedFlow<ShellEvent> shellEvents = SharedFlowKt.MutableSharedFlow(0, 8, BufferOverflow.DROP_OLDEST);
    /** The channels of the channel list, as the timer events look a timer's channel up in them. */
    public final ChannelSource channelSource = new ChannelSource(this);

    /** Plays channel (a row of the channel list), as a fired timer switches to its channel. */
    public final void selectChannel(ProgramInfo2 channel) {
        Cache channels = playbackState;
        if (channels != null) {
            channels.select(channel);
        }
    }
    /** The reminder timers (table program_timers). */
    public final TimerStore timerStore = new TimerStore(ProxyBrand.KIND_2.getDatabase(application).timerDao());
    /** The reminder timers' polling (PollTask) and their events, on its own main-thread scope. */
    public final TimerCoordinator timerCoordinator = new TimerCoordinator(timerStore, new CoroutineScopeHolder());
    /** Which programmes have a finished recording. */
    public final DownloadTracker downloadTracker = new DownloadTracker(this);
    /** Whether the recorder is writing (recordingState.getValue().isActive()). */
    public final RecorderStatus recordingState = new RecorderStatus(this);
    private final MutableStateFlow<RecordingItem> playedRecording = StateFlowKt.MutableStateFlow(null);
    /** The recording being played back, null while a channel plays. */
    public final StateHolder<RecordingItem> currentRecording = new StateHolder<>(playedRecording);
    private final MutableStateFlow<Boolean> playingSelected = StateFlowKt.MutableStateFlow(Boolean.TRUE);
    /** True while the player plays the channel list's current channel (not a recording). */
    public final StateHolder<Boolean> playingCurrent = new StateHolder<>(playingSelected);
    /** The player (its ExoPlayer is player), under the name the recordings list reads it. */
    public final ExoPlaybackController playerHolder;
    /** The playback mode (a PlaybackMode: DefaultModes.LIVE, TimeshiftMode or ArchiveMode). */
    public final StateHolder<PlaybackMode> playbackMode;
    public final MutableStateFlow<PlaybackMode> playbackSource;

    /** True while playing behind the live edge (timeshift or archive). */
    public final boolean isShifted() {
        return !(timeshiftManager.modeFlow.getValue() instanceof DefaultModes);
    }

    /** True while playing behind the live edge (isShifted, as the action sheet names it). */
    public final boolean isTimeshifted() {
        return isShifted();
    }

    /** The time being played (epoch ms): the shifted position behind the live edge, else now. */
    public final long playbackTime() {
        TimeshiftState shifted = timeshiftManager.state.getValue();
        return shifted != null && isShifted() ? shifted.position : liveTime();
    }

    /** The time being played (playbackTime), as the recordings list names it. */
    public final long playbackPosition() {
        return playbackTime();
    }

    /** True while a recording is played back. */
    public final boolean isPlayingRecording() {
        return playedRecording.getValue() != null;
    }

    /** The channel to play or record for program: the channel itself, or null for a recording row. */
    public final ProgramInfo2 resolveChannel(ProgramInfo2 program) {
        return program != null && program.isPlayable ? program : null;
    }

    /** The recorder (getRecorder). */
    public final RecordingController recorder() {
        return getRecorder();
    }

    /** The stored recordings and the ids chosen in their lists (getArchiveSource). */
    public final RecordingStore getRecordingStore() {
        return getArchiveSource();
    }

    /** The stored recordings (getArchiveSource). */
    public final RecordingStore recordingStore() {
        return getArchiveSource();
    }

    /** Forgets the signed-in account after a logout: the account, the login state and the package check. */
    public final void reset() {
        account.setValue(null);
        authState.setValue(null);
        packageActive.setValue(null);
    }

    /** Drops pending player work (a retry waiting to restart the stream) before a menu opens. */
    public final void clearAllState() {
        player.cancelRetries();
    }

    /** Plays a stored recording from its file; an unreadable one is not played. */
    public final void playRecording(RecordingItem recording) {
        java.io.File file = recording.file();
        if (file == null || !file.canRead()) {
            return;
        }
        timeshiftManager.setState(null);
        playedRecording.setValue(recording);
        playingSelected.setValue(Boolean.FALSE);
        player.playAuthorized(android.net.Uri.fromFile(file).toString(),
                recording.channelName != null ? recording.channelName : "", -1L, null);
    }

    /** Marks channel playback again (a channel started, live or from the archive): no recording plays. */
    public final void onChannelPlayback() {
        playedRecording.setValue(null);
        playingSelected.setValue(Boolean.TRUE);
    }

    /** The player's position in the current item in milliseconds; 0 with no player. */
    public final long getCurrentPositionMillis() {
        ExoPlayer exo = this.player.player;
        return exo != null ? exo.getCurrentPosition() : 0L;
    }

    // ---- The shell's screen, channel and menu choices (UiStateUpdater) ----

    /** The screen shown (a ScreenMode), as the panels read it. */
    public final DerivedState currentScreen = new DerivedState(screenState);
    /** The screen shown, as the timer events read it (the same flow as currentScreen). */
    public final DerivedState screenModeState = currentScreen;
    /** The screen shown, as the shell's actions read it (the same flow as currentScreen). */
    public final DerivedState screenModeFlow = currentScreen;
    /**
     * The main menu entries chosen that the shell carries out ("check_update", "epg_refresh",
     * "refresh"): its collectors run the update check and the guide and playlist syncs.
     */
    public final MutableSharedFlow<String> menuActions = SharedFlowKt.MutableSharedFlow(0, 8, BufferOverflow.DROP_OLDEST);

    // ---- The panel projection's reads (PanelStateCollector) ----

    /** The screen shown before the current one, as the help overlay reads it. */
    public final DerivedState previousScreen = previousScreenState.state;
    /** The guide's tab asked for (the stored seek position serves as the tab index). */
    public final DerivedState dayOffset = new DerivedState(seekPosition);
    /** The guide's programme store: the list asked for last and the list held. */
    public final PlayerViewModel2Fields recordingStore = new PlayerViewModel2Fields(programGuide);
    /** The main menu's refresh (set by MainActivity once the home presenter exists). */
    public SetupManager setup;

    /** Asks the shell's collectors to refresh the guide (the menu's "epg_refresh"). */
    public final void refreshGuide() {
        menuActions.tryEmit("epg_refresh");
    }

    /** Plays channel from the channel list (a recording row only selects it). */
    public final void playChannel(ChannelItem channel) {
        Cache channels = playbackState;
        if (channels != null) {
            channels.selectChannel(channel);
        }
    }

    /**
     * A main menu entry was chosen (every entry but "exit"): "server", "sort_profile", "fund" and
     * "settings" open their panels; the others go to the shell's collectors (menuActions).
     */
    public final void onMenuSelected(String id) {
        if ("server".equals(id)) {
            showScreen(ScreenMode.Server);
        } else if ("sort_profile".equals(id)) {
            showScreen(ScreenMode.SortProfile);
        } else if ("fund".equals(id)) {
            showScreen(ScreenMode.Fund);
        } else if ("settings".equals(id)) {
            showScreen(ScreenMode.Settings);
        } else {
            menuActions.tryEmit(id);
        }
    }

    /** Shows screen over the video, remembering the one before (as the navigator's setScreen does). */
    private void showScreen(ScreenMode screen) {
        previousScreenState.record(screenState.getValue());
        screenState.setValue(screen);
        playbackUiState.setVisible(false);
    }

    /**
     * Sends the order of channels (ChannelItems, by their backend ids) to the backend as the
     * playlist order of the active sort slot, through ApiSession.fetchChannelList with the signed-in
     * user's token. Returns the request's Result as a suspend function returning kotlin.Result
     * does (SyncChannelOrderContinuation is its frame); with no one signed in it fails with 401 "no_token"
     * without a request.
     */
    public final Object syncChannelOrder(List channels, Continuation continuation) {
        ChannelSwitcher switcher = channelSwitcher;
        String token = switcher == null ? null : switcher.accessToken.invoke();
        if (token == null) {
            return kotlin.ResultKt.createFailure(new ApiError(401, "no_token", application.getString(R.string.error_not_authorized)));
        }
        List<String> ids = new ArrayList<>();
        for (Object channel : channels) {
            ids.add(String.valueOf(((ChannelItem) channel).getBackendChannelId()));
        }
        return switcher.api.fetchChannelList(((Number) sortSlot.getValue()).intValue(), token, ids, continuation);
    }


    @Override
    protected void onCleared() {
        this.player.release();
    }
}
