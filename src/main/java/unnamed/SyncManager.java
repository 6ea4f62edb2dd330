package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The view model's list positions and sync choices the navigation and the playlist sync read:
 * pendingIndex is the guide's programme row to focus (PlayerViewModel2.nextProgram), sortProfile
 * the active sort slot (PlayerViewModel2.sortProfileId) whose order the playlist sync asks for.
 */
public final class SyncManager {
    public final ResultSink<Integer> pendingIndex;
    public final StateFlow<Integer> sortProfile;

    // ---- The play confirmation PlaybackPrefsRepository.handlePlayRequest reads ----

    /** Whether locked channels and channels of adult groups (isNaT) need a confirmation to play. */
    public final MutableStateFlow<Boolean> isCheckEnabled = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /** Whether the confirmation was given in this session. */
    public final MutableStateFlow<Boolean> isConfirmed = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /** The channel that waits for the confirmation; null when none. */
    public ProgramInfo2 pendingChannel;
    /** Set to true (post) to ask the screen for the confirmation. */
    public final ResultSink<Boolean> confirmRequest = new ResultSink<>(Boolean.FALSE);

    /**
     * How far back, in minutes, the guide's follow-up after a sync (SourceRetryLoader) looks for
     * stored channels whose guide ids it loads; 0 (the default) takes every stored channel.
     */
    public final MutableStateFlow<Integer> sourceRetryIntervalMinutes = StateFlowKt.MutableStateFlow(0);

    public SyncManager(MutableStateFlow<Integer> pendingIndex, StateFlow<Integer> sortProfile) {
        this.pendingIndex = ResultSink.over(pendingIndex);
        this.sortProfile = sortProfile;
    }

    /** The sort slot the manual playlist refresh asks for (PlaylistRefreshCoroutine), the same as sortProfile. */
    public StateFlow<Integer> getLimit() {
        return sortProfile;
    }
}
