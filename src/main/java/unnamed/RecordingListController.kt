/*
 * Builds and refreshes the guide panel's list of programmes or stored recordings for the active
 * channel, and handles what the user picks in it. refreshList is the central path: it resolves the
 * selected tab through StateFactory, fetches items, adds timers, downloads, recording status and
 * playback progress to each row, and submits the rows to the adapter. The stored tab index lives
 * in playerViewModel.seekPosition, and keepDayShown, selectTab and showGuide all rewrite it. Flows
 * collected in init and the results of user actions call refreshList again. The confirm sheet and
 * the action sheet are created lazily and pick up styles stored earlier.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.Toast

import com.example.teamplayer.MainActivity
import com.example.teamplayer.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.ActionSheet as ContextMenuController
import unnamed.ArchiveMode as ArchivePlayback
import unnamed.EpgItem as CacheEntry
import unnamed.EpgPanel as EpgPanelController
import unnamed.EpgViewState as EpgSelection
import unnamed.PlaybackMode2 as PlaybackMode
import unnamed.TimeshiftMode as TimeshiftPlayback

/**
 * Controls the program and recording list together with its overlay and sheets.
 */
class RecordingListController(
    @JvmField val activity: MainActivity,
    private val container: ViewGroup,
    private val sheetContainer: ViewGroup,
    @JvmField val playerViewModel: PlayerViewModel2,
    @JvmField val navigationViewModel: NavigationController,
    private val dataSource: PanelCoordinator,
    private val scope: CoroutineScope,
    private val preferences: Dimens,
    private val recordingList: DayAdapter,
    @JvmField val themeStore: ThemeStore,
    private val primaryCallback: ActionCallback,
    private val secondaryCallback: ActionCallback
) {
    private val sheetFactory = StateFactory(1)
    @JvmField var overlay: EpgPanelController? = null
    @JvmField var actionSheet: ContextMenuController? = null
    @JvmField var sheet: AlertDialogBuilder? = null

    private var selection: EpgSelection? = null
    /**
     * The hasInlineRecordings of the last applied selection; it stays null until applyState first
     * runs, and keepDayShown does nothing while it is null.
     */
    private var cachedFlag: Boolean? = null
    /**
     * A menu action waiting for the list to be rebuilt; refreshList takes it and clears it, so it
     * is used at most once.
     */
    private var pendingAction: PendingAction? = null
    private var pinned = false
    private var delegate: Job? = null
    private var stateChanged = false
    @JvmField var cachedChannelList: CachedChannelList? = null

    /**
     * These styles are stored so that a sheet created later by getSheet or showActionMenu starts
     * with the style last set through infoOverlay or optionsOverlay.
     */
    private var buttonStyle: String = "flat"
    private var shadowStyle: String = "semi"
    private var transitionStyle: String = "fade"
    private var actionButtonStyle: String = "flat"
    private var actionShadowStyle: String = "semi"

    /**
     * Stores the resolved selection and its recordings flag. The stored tab index is rewritten
     * only when a playlist change is reported and the index differs. For example, stored 2 and
     * selectedTabIndex 0 writes 0 and sets stateChanged.
     */
    fun applyState(next: EpgSelection, playlistChanged: Boolean) {
        selection = next
        cachedFlag = next.hasInlineRecordings
        if (playlistChanged) {
            val oldIndex = playerViewModel.seekPosition.value.toInt()
            val newIndex = next.selectedTabIndex
            if (oldIndex != newIndex) {
                stateChanged = true
                playerViewModel.seekPosition.value = newIndex
            }
        }
    }

    /**
     * Gathers the inputs StateFactory.create needs to work out the tabs: the program's flags, the
     * current display mode, the clock, the playback position and the recording being played.
     */
    fun createItemState(
        program: ChannelItem,
        tabIndex: Int
    ): ListItemData {
        val isLive = program.isLive
        val hasArchive = program.hasArchive()
        val number = program.number
        val displayMode = playerViewModel.displayMode.value.toInt()
        var hasRecordings = false
        // Stored recordings are only looked up for a non-live program that has a name; otherwise
        // hasRecordings stays false.
        if (!program.isLive) {
            val name = program.name
            if (name != null) {
                hasRecordings = playerViewModel.archiveSource.recordingsFor(name).isNotEmpty()
            }
        }
        val flag = cachedFlag
        val now = playerViewModel.currentTime()
        val position = playerViewModel.playbackPosition()
        val isRecordingPlayback = playerViewModel.isPlayingRecording()
        val recordingChannel = playerViewModel.currentRecording.value?.channelName
        return ListItemData(
            isLive, hasArchive, number, displayMode, hasRecordings, tabIndex, flag,
            now, position, isRecordingPlayback, recordingChannel, program.name
        )
    }

    /** Drops the cached recording list and optionally refreshes the list. */
    fun resetSelection(playlistChanged: Boolean) {
        cachedChannelList = null
        overlay?.isRecordingsTab = false
        if (playlistChanged) {
            scope.launch { refreshList() }
        }
    }

    /** Items for the current channel: its recordings or its program list. */
    fun getItems(): List<CacheEntry> {
        // In live mode the list is the channel's recordings, and the cached list wins when it
        // belongs to the same channel name. Otherwise the list is whatever the programme guide has
        // loaded.
        val program = getActiveProgram()
        val isLive = isLiveMode()

        if (isLive) {
            val channelName = program?.name.orEmpty()
            val cachedList = cachedChannelList
            val cached = if (cachedList != null && cachedList.channel == channelName) {
                cachedList.items.toList()
            } else {
                playerViewModel.archiveSource.recordingsFor(channelName)
            }
            return cached.map { it.toItem() }
        }

        return playerViewModel.programGuide.uiEffectChannel.value
    }

    /**
     * Uses the navigation target when it points at a channel; otherwise it falls back to the
     * channel currently playing, and the result is null when neither exists.
     */
    fun getActiveProgram() = navigationViewModel.state.value.target.let { nav -> if (nav.kind == NavKind.Channels) nav.item else null } ?: playerViewModel.channelState.navigation.value

    /** Lazy init AlertDialogBuilder. */
    fun getSheet(): AlertDialogBuilder {
        // The stored styles are applied only when the sheet is first created; infoOverlay passes
        // later changes to the existing sheet.
        if (sheet == null) {
            sheet = AlertDialogBuilder(activity, sheetContainer)
            sheet?.setStyle(buttonStyle)
            sheet?.setShadow(shadowStyle)
        }
        return sheet!!
    }

    /**
     * True when the recordings tab is selected or the active channel row is a live (recordings)
     * row; this decides between the recordings path and the programme path in getItems and
     * showActionMenu.
     */
    fun isLiveMode() = (selection?.isRecordingsTab == true) || getActiveProgram()?.isLive == true

    suspend fun refreshList(
        reopenMenu: Boolean = false,
        onComplete: (() -> Unit)? = null
    ) {
        val currentOverlay = overlay
        // Nothing is refreshed when there is no active channel.
        val program = getActiveProgram() ?: return
        val channelName = program.name
        // Outside live mode, a cached recording list belongs to an earlier state and is dropped.
        // Passing false means this does not launch a second refresh.
        if (!isLiveMode() && cachedChannelList != null) {
            resetSelection(false)
        }

        // keepDayShown has to run before applyState: it compares the previous cachedFlag with the
        // new state's flag, and applyState overwrites cachedFlag.
        keepDayShown(program)
        val nextSelection = resolveState(program)
        val isRecordingsActive = nextSelection.isRecordingsTab
        applyState(nextSelection, playlistChanged = false)

        val items = getItems()

        if (currentOverlay != null) {
            // The overlay's recordings-tab flag is set only when the cached list belongs to this
            // channel and the recordings tab is active.
            currentOverlay.isRecordingsTab = cachedChannelList?.channel == channelName && isRecordingsActive
        }
        currentOverlay?.setData(nextSelection, items)

        val pending = pendingAction
        // The menu is reopened only when asked for, when a panel exists, when there are rows to
        // place it on and when an action is pending.
        val menuReopenNeeded = reopenMenu && currentOverlay != null && items.isNotEmpty() &&
            pending != null
        if (menuReopenNeeded) pendingAction = null

        val now = playerViewModel.currentTime()
        // Uses the panel's own position when a panel is attached, and the player's otherwise.
        val position = if (currentOverlay != null) currentOverlay.currentPosition() else playerViewModel.playbackPosition()
        val isRecordingPlayback = playerViewModel.isPlayingRecording()
        val currentChannel = playerViewModel.channelState.navigation.value
        val currentRecording = playerViewModel.currentRecording.value
        // While a recording plays, the list counts as current only in the recordings tab of the
        // same channel name. Otherwise it is current when the active channel has the same id as
        // the playing one.
        val isCurrent = if (currentRecording != null) {
            isRecordingsActive && channelName == currentRecording.channelName
        } else {
            currentChannel != null && program.id == currentChannel.id
        }
        // Timers and downloads apply only to programme rows, so in the recordings tab they are
        // left empty.
        val timers = if (isRecordingsActive) emptyList() else playerViewModel.timerStore.timers.value
        val downloaded: Set<Long> = if (isRecordingsActive) {
            emptySet()
        } else {
            playerViewModel.downloadTracker.downloadedStarts(program, items)
        }

        // Recordings keyed by (start, end) of their program
        val recordingsByTime = if (isRecordingsActive) {
            val name = program.name ?: ""
            val cachedList = cachedChannelList
            val recordings = if (cachedList != null && cachedList.channel == name) {
                cachedList.items.toList()
            } else {
                playerViewModel.archiveSource.recordingsFor(name)
            }
            recordings.associateBy { Pair(it.toItem().start, it.toItem().end) }
        } else {
            emptyMap()
        }

        // Timers are keyed by (channelId, startTime) so each row can test for a timer in constant
        // time.
        val timerKeys = timers.mapTo(HashSet(timers.size)) { Pair(it.channelId, it.startTime) }

        // The play/pause mode is worked out only for the current channel outside the recordings
        // tab; a paused player combined with a timeshift or archive source chooses the paused
        // variant.
        val currentMode: PlaybackMode? = if (isCurrent && !isRecordingsActive) {
            val player = playerViewModel.playerHolder.player
            // Player state 3 is "ready"
            val paused = player != null && !player.playWhenReady && playerViewModel.playerHolder.player?.playbackState == 3
            val source = playerViewModel.playbackSource.value
            when {
                paused && source is TimeshiftPlayback -> PlaybackMode.TIMESHIFT_PAUSED
                paused && source is ArchivePlayback -> PlaybackMode.ARCHIVE_PAUSED
                paused -> PlaybackMode.PAUSED
                source is TimeshiftPlayback -> PlaybackMode.TIMESHIFT
                source is ArchivePlayback -> PlaybackMode.ARCHIVE
                else -> PlaybackMode.LIVE
            }
        } else {
            null
        }

        val rows = items.map { item ->
            val start = item.start
            val end = item.end
            val recording = recordingsByTime[Pair(start, end)]
            // The interval is half-open, [start, end): a position equal to end already belongs to
            // the next row.
            val isPlayingNow = isCurrent && position < end && start <= position
            val length = end - start
            // Example: start 1000, end 2000, position 1500 gives 500/1000*100 = 50. Zero-length
            // rows stay at 0, and the value is clamped to 0..100.
            val progress = if (isPlayingNow && length > 0L) {
                ((position - start).toFloat() / length * 100f).coerceIn(0f, 100f)
            } else {
                0f
            }
            val durationLabel = if (recording != null) TimeFormats.formatDuration(recording.duration()) else null
            val airing = item.isAiring(now)
            val finished = item.isFinished(now)
            // Only the row playing now carries the player's mode, and only when no recording is
            // being played. Any other airing row outside the recordings tab shows LIVE.
            val mode = if (isPlayingNow && !isRecordingPlayback) {
                currentMode
            } else if (!isRecordingsActive && item.isAiring(now)) {
                PlaybackMode.LIVE
            } else {
                null
            }
            // The recording being played shows its start title. Stored recordings are labelled by
            // their status ordinal, where ordinals 1 and 2 give an empty title and no colour.
            val statusTitle: String? = if (isRecordingsActive && isPlayingNow && isRecordingPlayback) {
                activity.getString(R.string.recording_start_title)
            } else if (recording != null) {
                when (recording.status.ordinal) {
                    0 -> if (recording.kind == RecordingKind.ARCHIVE) {
                        activity.getString(R.string.recording_status_archive_downloading)
                    } else {
                        activity.getString(R.string.recording_status_recording)
                    }
                    1, 2 -> ""
                    3 -> activity.getString(R.string.recording_status_failed)
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                null
            }
            val statusColor: Int? = if (isRecordingsActive && isPlayingNow && isRecordingPlayback) {
                -11497217
            } else if (recording != null) {
                when (recording.status.ordinal) {
                    0 -> if (recording.kind != RecordingKind.ARCHIVE) -13315175 else -11497217
                    1, 2 -> null
                    3 -> -1096636
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                null
            }
            // A row is marked scheduled when a timer has the same channel id and start time, and
            // downloaded when its start time is in the download set.
            val isScheduled = timerKeys.contains(Pair(item.channelId, start))
            val isDownloaded = downloaded.contains(start)
            ProgramRow(
                item, durationLabel, airing, finished, isPlayingNow, progress, mode,
                statusTitle, statusColor, isScheduled, isDownloaded
            )
        }

        // The callback receives the reopen target and the pending action, so the menu reopens
        // after the adapter has applied the rows.
        val reopenTarget = if (menuReopenNeeded) currentOverlay else null
        recordingList.submit(
            rows,
            ListSubmitCallback(
                reopenTarget, this, items, nextSelection, now, position,
                isRecordingPlayback, pending, currentOverlay, onComplete
            )
        )
    }

    fun resolveState(program: ChannelItem): EpgSelection {
        // The stored tab index (seekPosition) becomes the tab index that StateFactory resolves
        // against.
        return StateFactory.create(createItemState(program, playerViewModel.seekPosition.value.toInt()))
    }

    /**
     * Does nothing when the channel has no name or the recording cannot be found. Confirming first
     * dismisses the sheet and then deletes from the archive source.
     */
    fun showDeleteConfirm(item: ChannelItem, wb: CacheEntry) {
        val store = playerViewModel.archiveSource
        val channelName = item.name ?: return
        val recording = store.find(channelName, wb)
            ?: return
        val dialog = getSheet()
        dialog.onPositive = {
            dialog.dismiss()
            playerViewModel.archiveSource.delete(recording)
        }
        dialog.onNegative = { dialog.dismiss() }
        dialog.onCancel = null
        dialog.onDismiss = { dialog.dismiss() }
        dialog.show(
            title = activity.getString(R.string.recording_delete_confirm_title),
            message = activity.getString(R.string.recording_delete_confirm_message),
            positive = activity.getString(R.string.confirm_delete),
            negative = activity.getString(R.string.timer_cancel),
            neutral = null,
            dangerAction = 1,
            positiveIcon = "\u2713",
            negativeIcon = "\u2715",
            neutralIcon = ""
        )
    }

    /** Opens the action menu for a program, or the recording options in the recordings view. */
    fun showActionMenu(
        program: ChannelItem,
        wb: CacheEntry,
        singleRecordingHint: Boolean
    ) {
        // In live mode the row is a stored recording, so its recording options open instead of the
        // programme action sheet.
        playerViewModel.clearAllState()
        if (isLiveMode()) {
            showStoredRecordingOptions(program, wb)
            return
        }
        // The action sheet is created once, takes the stored styles and gets this controller as
        // its environment; open is a suspend call, so it runs in the scope.
        if (actionSheet == null) {
            actionSheet = ContextMenuController(activity, sheetContainer)
            actionSheet?.setStyle(actionButtonStyle)
            actionSheet?.setShadow(actionShadowStyle)
            actionSheet?.environment = this
        }
        val menu = actionSheet!!
        scope.launch { menu.open(program, wb, singleRecordingHint) }
    }

    /** Stored recording menu: play/delete/move. */
    fun showStoredRecordingOptions(
        item: ChannelItem,
        wb: CacheEntry
    ) {
        playerViewModel.clearAllState()
        val channelName = item.name ?: return
        val kind = playerViewModel.archiveSource.find(channelName, wb) ?: return
        // Move is offered only when the channel has more than one recording. The move runs from
        // onCancel, which is set only when the neutral label is shown.
        val isMulti = playerViewModel.archiveSource.recordingsFor(channelName).size > 1

        // When the recording's storage is unavailable, a toast is shown and no sheet opens.
        val storageOk = playerViewModel.archiveSource.isAvailable(kind)
        if (!storageOk) {
            Toast.makeText(activity, activity.getString(R.string.recording_storage_unavailable), Toast.LENGTH_SHORT).show()
            return
        }

        val dialog = getSheet()
        dialog.onPositive = {
            dialog.dismiss()
            playerViewModel.playRecording(kind)
        }
        dialog.onNegative = {
            dialog.dismiss()
            showDeleteConfirm(item, wb)
        }
        dialog.onCancel = if (isMulti) {
            {
                dialog.dismiss()
                playerViewModel.archiveSource.move(item, kind)
            }
        } else null
        dialog.onDismiss = { dialog.dismiss() }

        val timeStr = TimeFormats.formatDuration(kind.duration())
        val setFinishBtn = activity.getString(R.string.recording_move_action)
        dialog.show(
            title = wb.title,
            message = activity.getString(R.string.recording_duration, timeStr),
            positive = activity.getString(R.string.recording_play_action),
            negative = activity.getString(R.string.recording_delete_one_action),
            neutral = if (isMulti) setFinishBtn else null,
            dangerAction = 0,
            positiveIcon = "\u25B6",
            negativeIcon = "\u2715",
            neutralIcon = "\u2195"
        )
    }

    // ---- Added: the guide panel's wiring and the action sheet's choices ----

    init {
        // A newly loaded programme list (another channel or day) is shown at once.
        scope.launch { playerViewModel.programGuide.uiEffectChannel.drop(1).collect { refreshList() } }
        // A recording stored, ended, moved or deleted shows in the recordings tab at once (not each progress report).
        scope.launch {
            (playerViewModel.archiveSource.recordings as Flow<*>).map { list -> (list as List<*>).map { (it as RecordingItem).id to it.status } }
                .distinctUntilChanged().drop(1).collect { refreshList() }
        }
        // Leaving the guide's screen (e.g. a choice that plays something) closes the panel.
        scope.launch {
            // Also runs for the state current when collection starts, so the panel is hidden at
            // once if the guide screen is not shown.
            navigationViewModel.state.collect { state ->
                if (state.screen != ScreenMode.EpgList) hideGuide()
            }
        }
    }

    /**
     * The guide panel this list fills: its rows show their details when focused and act on OK, its
     * day tabs select the day.
     */
    fun attachPanel(panel: EpgPanelController) {
        // The panel is stored as both overlay and guide. Focus updates its details, OK goes to
        // onProgramClick, and a tab choice goes to selectTab.
        overlay = panel
        guide = panel
        recordingList.onFocus = { row, _ -> panel.updateInfo(row.item) }
        recordingList.onClick = { row, _ -> onProgramClick(panel, row.item) }
        panel.primaryTabAction = TabAction { index -> selectTab(index) }
    }

    /**
     * Opens the guide of [channel] (the channel being played when null) on today's tab: the panel
     * slides in beside the channel list for a channel other than the one playing.
     */
    fun showGuide(channel: ChannelItem?) {
        // Without an attached panel, or with neither a given nor a playing channel, nothing opens.
        val panel = overlay ?: return
        val playing = playerViewModel.channelState.navigation.value
        val target = channel ?: playing ?: return
        panel.overrideActive = playing == null || playing.id != target.id
        panel.overrideProgram = target
        // Resets the stored tab index before the refresh resolves the tabs; keepDayShown leaves
        // negative indexes unshifted.
        playerViewModel.seekPosition.value = -1
        navigationViewModel.navigateTo(ScreenMode.EpgList, NavTarget(NavKind.Channels, target))
        panel.animateDetails()
        scope.launch { refreshList() }
    }

    /**
     * The recordings tab comes first in the tabs once the channel has recordings (StateFactory): when it
     * comes or goes (a recording started or deleted), the stored tab index moves with it, so the same
     * day stays shown.
     */
    private fun keepDayShown(program: ChannelItem) {
        // Example: day tab 2 shown with no recordings tab; once a recording appears (has true,
        // shown false) the index becomes 3. If the tab disappears again, it goes from 3 back to 2.
        val shown = cachedFlag ?: return
        val tab = playerViewModel.seekPosition.value
        val has = resolveState(program).hasInlineRecordings
        if (tab >= 0 && selection?.isRecordingsTab != true && has != shown) {
            playerViewModel.seekPosition.value = tab + if (has) 1 else -1
        }
    }

    /** Hides the guide panel (the navigation stays where it is). */
    fun hideGuide() {
        overlay?.panelViews?.root?.visibility = android.view.View.GONE
        overlay?.overrideActive = false
    }

    /** The guide panel's tab at [index] (a day or the recordings tab) is shown; a day's programmes are loaded. */
    fun selectTab(index: Int) {
        // The recordings tab is not a DayTab, so it loads no day and only refreshes. For a day
        // tab, the load finishes before the list is refreshed in the same coroutine.
        playerViewModel.seekPosition.value = index
        val program = getActiveProgram()
        val day = program?.let { (resolveState(it).tabs.getOrNull(index) as? DayTab)?.dayOffset }
        scope.launch {
            if (program != null && day != null) loadDay(program, day)
            refreshList()
        }
    }

    /** Loads the programmes of [program]'s channel for the day the panel shows (its day offset). */
    suspend fun loadDay(program: ProgramInfo2, dayOffset: Int) {
        playerViewModel.programGuide.load(program, dayOffset)
    }

    /**
     * OK on a programme of the guide: a recording plays; a programme on air, or past on a channel
     * with archive, opens the action sheet; a future one sets or removes its reminder.
     */
    fun onProgramClick(panel: EpgPanelController, item: CacheEntry) {
        val program = getActiveProgram() ?: return
        // The action depends on the panel's view of the item at the live clock time; actions not
        // listed here are ignored.
        when (panel.resolveAction(program, item, playerViewModel.liveTime())) {
            ActionType.PlayRecording -> {
                val recording = program.name.let { playerViewModel.archiveSource.find(it, item) }
                if (recording != null) {
                    if (playerViewModel.archiveSource.isAvailable(recording)) {
                        playerViewModel.playRecording(recording)
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.recording_storage_unavailable), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            ActionType.OpenActions -> showActionMenu(program, item, false)
            ActionType.SetTimer -> scope.launch { setTimer(program, item) }
            // The timer is removed before the refresh so the row loses its scheduled mark; a
            // missing channel id is passed as an empty string.
            ActionType.RemoveTimer -> scope.launch {
                playerViewModel.timerStore.remove(item.channelId ?: "", item.startTime)
                refreshList()
            }
            else -> {}
        }
    }

    /** Sets a reminder for [item] by TimerSyncJob's rules and tells the user how it went. */
    suspend fun setTimer(channel: ChannelItem, item: CacheEntry) {
        val now = playerViewModel.currentTime()
        // The channel id comes from the item, then the channel's epgId, then an empty string.
        val entry = TimerEntry(
            0L, item.channelId ?: channel.epgId ?: "", channel.name, channel.number, channel.streamUrl,
            item.title ?: "", item.startTime, item.endTime, now
        )
        val store = playerViewModel.timerStore
        val result = TimerSyncJob(store, entry, now).invoke()
        // Timers are reloaded before refreshList so the scheduled marks reflect the result.
        // Results not listed show no toast.
        store.loadTimers()
        val message = when (result) {
            TimerAdded -> activity.getString(R.string.timer_added, entry.title)
            TimerExists -> activity.getString(R.string.timer_exists)
            TimerLimitReached -> activity.getString(R.string.timer_max_reached, 10)
            is TimerConflict -> activity.getString(R.string.timer_conflict, result.conflicts.firstOrNull()?.title ?: "")
            else -> null
        }
        if (message != null) Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        refreshList()
    }

    /** Closes the guide and goes back to what is playing. */
    fun returnToPlayback() {
        navigationViewModel.reset()
    }

    /** Plays [program] of [channel] from its start, from the archive. */
    fun playFromStart(channel: ProgramInfo2, program: CacheEntry) {
        // A seek offset of -1 asks the player for no seek, while the programme start is kept as
        // the position.
        playArchive(channel, program, -1L, program.startTime)
    }

    /** Plays [program] of [channel] from the archive where it was left ([bookmark]). */
    fun resumeFromBookmark(channel: ProgramInfo2, program: CacheEntry, bookmark: Bookmark) {
        // Example: bookmark.position 1_000_000 and programStart 400_000 give a seek offset of
        // 600_000 into the archive stream.
        playArchive(channel, program, bookmark.position - bookmark.programStart, bookmark.position)
    }

    private fun playArchive(channel: ProgramInfo2, program: CacheEntry, seekMs: Long, position: Long) {
        // Saves the bookmark for the archive programme being left before its timeshift state is
        // replaced.
        leaveCurrentArchive()
        val manager = playerViewModel.timeshiftManager
        manager.setState(TimeshiftState(ArchivePlayback(program), program, null, position, TimeshiftState.Status.IDLE, null))
        playerViewModel.onChannelPlayback()
        playerViewModel.player.playAuthorized(
            ArchiveUrls.archiveUrl(channel.channelKey, program.startTime, program.endTime), channel.name, seekMs, null
        )
        navigationViewModel.reset()
    }

    /** Plays [channel] live. */
    fun playLive(channel: ProgramInfo2) {
        leaveCurrentArchive()
        playerViewModel.timeshiftManager.setState(null)
        playerViewModel.onChannelPlayback()
        val channels = playerViewModel.playbackState
        // A ChannelItem is switched through the channel list's playback state when that exists;
        // any other channel is played directly by its key.
        if (channel is ChannelItem && channels != null) {
            channels.selectChannel(channel)
        } else {
            playerViewModel.player.playAuthorized(channel.channelKey, channel.name, -1L, null)
        }
        navigationViewModel.reset()
    }

    /** Keeps where the archived programme being played was left, for "continue". */
    private fun leaveCurrentArchive() {
        // Acts only while an archive programme plays on a known channel. It refreshes the manager
        // first so the saved position is the latest, and falls back to the earlier state's
        // position.
        val state = playerViewModel.timeshiftManager.state.value ?: return
        val mode = state.mode as? ArchivePlayback ?: return
        val channel = playerViewModel.channelState.navigation.value ?: return
        playerViewModel.timeshiftManager.refresh()
        val position = playerViewModel.timeshiftManager.state.value?.position ?: state.position
        playerViewModel.timeshiftManager.saveBookmark(channel, mode.program, position)
    }

    /** Stops the recording being written. */
    fun stopRecording() {
        RecordingActions(this, 1).invoke()
    }

    /** Records [program] from its start: the archive up to now, then live until its end. */
    fun recordProgramFromStart(channel: ProgramInfo2, program: CacheEntry) {
        startRecording(channel, program, RecordingKind.PROGRAM_FROM_START,
            ArchiveUrls.archiveUrl(channel.channelKey, program.startTime, program.endTime),
            program.startTime, program.endTime, false)
    }

    /** Records [program] live from now until its end. */
    fun recordProgramFromNow(channel: ProgramInfo2, program: CacheEntry) {
        startRecording(channel, program, RecordingKind.PROGRAM_FROM_NOW, channel.channelKey,
            playerViewModel.currentTime(), program.endTime, false)
    }

    /** Records [channel] live from now until stopped. */
    fun recordContinuousFromNow(channel: ProgramInfo2, program: CacheEntry) {
        startRecording(channel, program, RecordingKind.CONTINUOUS, channel.channelKey,
            playerViewModel.currentTime(), 0L, false)
    }

    /** Downloads past [program] from the archive. */
    fun recordArchiveProgram(channel: ProgramInfo2, program: CacheEntry) {
        startRecording(channel, program, RecordingKind.ARCHIVE,
            ArchiveUrls.archiveUrl(channel.channelKey, program.startTime, program.endTime),
            program.startTime, program.endTime, true)
    }

    private fun startRecording(
        channel: ProgramInfo2, program: CacheEntry, kind: RecordingKind, streamUrl: String,
        start: Long, end: Long, untilStreamEnd: Boolean,
    ) {
        // A continuous recording is titled after the channel. The others use the programme title,
        // or the channel name when there is none.
        val title = if (kind == RecordingKind.CONTINUOUS) channel.name else program.title ?: channel.name
        // Starts with status RECORDING. A continuous recording has end 0, and only an archive
        // download sets untilStreamEnd.
        val request = RecordingItem(
            0L, program.channelId ?: channel.guideId, channel.name, title, streamUrl, start, end, kind,
            RecordingStatus.RECORDING, null, null, 0L, 0L
        )
        val recorder = playerViewModel.recorder()
        scope.launch {
            RecordingStarter(Dispatchers.IO, RecordingRequest(recorder, request), true, untilStreamEnd) { started ->
                scope.launch {
                    val text = if (started.status == RecordingStatus.FAILED) {
                        activity.getString(R.string.recording_storage_unavailable)
                    } else {
                        activity.getString(R.string.recording_notification_title, started.title ?: "")
                    }
                    Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
                    refreshList()
                }
            }.start()
        }
    }

    // ---- Added: the interface settings and the guide's entry points as UiStateUpdater reads them ----

    /** The interface theme, accent and animation style last applied to the guide. */
    @JvmField var theme: String = "flat"
    @JvmField var accent: String = "semi"
    @JvmField var animationStyle: String = "fade"

    /** The programme list's adapter. */
    @JvmField val epgAdapter: DayAdapter = recordingList

    /** The guide panel once attached (attachPanel). */
    @JvmField var guide: EpgPanelController? = null

    /** The confirm sheet's style: applied now when it exists, and to the sheet made later. */
    @JvmField val infoOverlay: StyledOverlay = object : StyledOverlay {
        override fun setTheme(theme: String) {
            buttonStyle = theme
            sheet?.setStyle(theme)
        }

        override fun setAccent(accent: String) {
            shadowStyle = accent
            sheet?.setShadow(accent)
        }
    }

    /** The action sheet's style: applied now when it exists, and to the sheet made later. */
    @JvmField val optionsOverlay: StyledOverlay = object : StyledOverlay {
        override fun setTheme(theme: String) {
            actionButtonStyle = theme
            actionSheet?.setStyle(theme)
        }

        override fun setAccent(accent: String) {
            actionShadowStyle = accent
            actionSheet?.setShadow(accent)
        }
    }

    /** The channel whose programmes the guide shows (getActiveProgram). */
    fun currentChannel(): ChannelItem? = getActiveProgram()

    /** True while the guide's programme list is the screen shown. */
    fun isListMode(): Boolean = navigationViewModel.state.value.screen == ScreenMode.EpgList

    /** Focuses [program] in the list shown and shows its details. */
    fun showInList(channel: ChannelItem, program: CacheEntry) {
        val panel = overlay ?: return
        // indexOf relies on item equality; when the item is not in the list, only the details are
        // updated.
        val index = getItems().indexOf(program)
        if (index >= 0) panel.focusRow(index)
        panel.updateInfo(program)
    }

    /** Opens the guide of [channel] with the details of [program]; [refresh] reloads the list at once. */
    fun showProgram(channel: ChannelItem, program: CacheEntry, refresh: Boolean) {
        // showGuide already launches a refresh; the overlay calls do nothing when no panel is
        // attached.
        showGuide(channel)
        overlay?.chosenItem = program
        overlay?.updateInfo(program)
        if (refresh) scope.launch { refreshList() }
    }

    companion object {
        /** True while a recording is active or the controller is pinned. */
        @JvmStatic
        fun isRecordingActive(controller: RecordingListController): Boolean {
            return controller.playerViewModel.recordingState.value.isActive() || controller.pinned
        }
    }

}

/** A recording row of the channel list (category __recordings__): its guide lists its channel's recordings. */
private val ChannelItem.isLive: Boolean
    get() = flagged
