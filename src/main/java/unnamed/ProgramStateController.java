package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Playback behind the live edge (timeshift and archive): {@link #state} holds the TimeshiftState,
 * null while playing live, and {@link #modeFlow} the PlaybackMode (DefaultModes.LIVE while live).
 * Whoever starts timeshift or archive playback sets the state through {@link #setState}.
 * dataSource is the channel list (PlayerViewModel2.setPlaybackState sets it).
 */
public final class ProgramStateController {
    public final ExoPlaybackController player;
    public Cache dataSource;
    public final MutableStateFlow<TimeshiftState> state = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow<PlaybackMode> modeFlow = StateFlowKt.MutableStateFlow(DefaultModes.LIVE);

    public ProgramStateController(ExoPlaybackController player) {
        this.player = player;
    }

    /** The playback mode (modeFlow) as the channel start reads it: a TimeshiftMode while timeshifted. */
    public final MutableStateFlow<PlaybackMode> progressFlow = modeFlow;

    /**
     * Before another channel starts: brings the position up to the player's one last time (nothing
     * follows the player's position after this until a new state is set).
     */
    public void stopProgressUpdates() {
        refresh();
    }

    /** Back to live: the timeshift or archive state is dropped. */
    public void resetProgress() {
        setState(null);
    }

    /** Makes newState the playback behind the live edge; null goes back to live. */
    public void setState(TimeshiftState newState) {
        state.setValue(newState);
        modeFlow.setValue(newState != null ? newState.mode : DefaultModes.LIVE);
    }

    /** Where archived programmes were left (guide panel's "continue"), by channel id and programme start. */
    private final java.util.Map<String, Bookmark> bookmarks = new java.util.concurrent.ConcurrentHashMap<>();

    /** Remembers position (epoch ms) inside program of channel; a position outside the programme drops it. */
    public void saveBookmark(ProgramInfo2 channel, EpgItem program, long position) {
        String key = channel.id + "@" + program.start;
        if (position > program.start && position < program.end) {
            bookmarks.put(key, new Bookmark(channel.id, program.start, position));
        } else {
            bookmarks.remove(key);
        }
    }

    /** Where playback of program on channel was left, or null. */
    public Bookmark findBookmark(ProgramInfo2 channel, EpgItem program) {
        return bookmarks.get(channel.id + "@" + program.start);
    }

    /**
     * Brings the state's position up to the player's: the start of the timeshift or of the archived
     * programme plus the player's position. Once the position passes the end of the programme, the
     * next one becomes the current one. Live playback has nothing to refresh.
     */
    public void refresh() {
        TimeshiftState current = state.getValue();
        ExoPlayer exo = player.player;
        if (current == null || exo == null) {
            return;
        }
        long origin;
        if (current.mode instanceof ArchiveMode && ((ArchiveMode) current.mode).program != null) {
            origin = ((ArchiveMode) current.mode).program.start;
        } else if (current.mode instanceof TimeshiftMode) {
            origin = ((TimeshiftMode) current.mode).startedAt;
        } else {
            return;
        }
        long position = origin + exo.getCurrentPosition();
        TimeshiftState updated = current.withPosition(position);
        if (current.currentProgram != null && position >= current.currentProgram.end && current.nextProgram != null
                && position < current.nextProgram.end) {
            updated = new TimeshiftState(current.mode, current.nextProgram, null, position, current.status,
                    current.bufferTarget);
        }
        state.setValue(updated);
    }

    // ---- The playlist sync's side (PlaylistSyncManager's appState) ----

    /** ZeroFlow.ZeroPlayback while playback is meant to stay off; the sync then starts no stream. */
    public final MutableStateFlow<ZeroFlow> playbackState = StateFlowKt.MutableStateFlow(ZeroFlow.Active.INSTANCE);

    /** Before the sync starts a channel: the position brought up to date, then back to live. */
    public void prepare() {
        stopProgressUpdates();
        resetProgress();
    }
}
