package unnamed;

import android.app.Application;

import androidx.lifecycle.ViewModelKt;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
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
    public final MutableStateFlow sortProfiles = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    public final DerivedState profilesFlow = new DerivedState(sortProfiles);
    /** The active sort slot, the SortProfile id whose order the playlist has (0: the default order). */
    public final MutableStateFlow sortSlot = StateFlowKt.MutableStateFlow(0);
    public final DerivedState selectedIndexFlow = new DerivedState(sortSlot);

    /** The selected row of the channel list (an Integer index). */
    public final MutableStateFlow selectedChannel = StateFlowKt.MutableStateFlow(0);
    public final DerivedState selectedChannelFlow = new DerivedState(selectedChannel);
    /** The guide's programme row to focus (an Integer index). */
    public final MutableStateFlow nextProgram = StateFlowKt.MutableStateFlow(0);
    public final DerivedState nextProgramFlow = new DerivedState(nextProgram);
    /** The panels' own state. */
    public final Panels panels = new Panels();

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

    /** Saves the parental lock's switch (ParentalSettingsRepository.LOCK_ENABLED) on the view model's scope. */
    public final void setParentalLockEnabled(boolean enabled) {
        SettingsStore store = settingsRepository.getCategorySettings();
        Function2<CoroutineScope, Continuation<? super Unit>, Object> save =
                (scope, continuation) -> store.save(ParentalSettingsRepository.LOCK_ENABLED, enabled, continuation);
        CoroutineUtils.launch(ViewModelKt.getViewModelScope(this), null, null, save, 3);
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

    /** The player's position in the current item in milliseconds; 0 with no player. */
    public final long getCurrentPositionMillis() {
        ExoPlayer exo = this.player.player;
        return exo != null ? exo.getCurrentPosition() : 0L;
    }

    @Override
    protected void onCleared() {
        this.player.release();
    }
}
