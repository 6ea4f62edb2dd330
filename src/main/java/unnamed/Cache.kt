/*
 * Holds the channel-list state of a player: the shown category's channels, the selected index and
 * the selection flags derived from it, the category and group choice, and a per-category map of
 * loaded lists. A category change runs selectCategory or selectCategoryDebounced, then
 * setCategory, then loadCategory. loadCategory shows a kept list at once and launches
 * channelLoader.requestCategory, whose result is applied only if requestedCategory still names
 * that category. updateSelection then picks the index by SelectionMode. Selecting a channel
 * records it in filterState, remembers its row as a PendingSelection and asks playbackHandle to
 * play it. Edits of stored channels go through channelDao, then drop the kept lists and download
 * the playlist's groups again.
 */
package unnamed

import android.app.Application
import android.os.SystemClock
import com.example.teamplayer.data.local.dao.ChannelDao
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections

/**
 * application is passed to RecentStore and ChannelLoader. scope runs every background step: loads,
 * debounced category changes, play requests and the saving of the last category.
 */
class Cache(
    val repository: AppComponents,
    val storage: QuickStartStore,
    val sourceProvider: RecordingStore,
    @JvmField val scope: CoroutineScopeHolder,
    application: Application
) {

    /**
     * ReorderManager gets this same MutableStateFlow, so a reorder rewrites the list shown here.
     */
    @JvmField val itemsState = MutableStateFlow<List<ChannelItem>>(emptyList())
    val itemsFlow = itemsState.asStateFlow()
    /**
     * Written only by updateSelectedChannel, from itemsState and selectedIndexState, together with
     * hasSelectionState and selectedFlagState.
     */
    private val selectedIdState = MutableStateFlow<Long?>(null)
    val selectedIdFlow = selectedIdState.asStateFlow()
    private val hasSelectionState = MutableStateFlow(false)
    val hasSelectionFlow = hasSelectionState.asStateFlow()
    private val selectedFlagState = MutableStateFlow(false)
    val selectedFlagFlow = selectedFlagState.asStateFlow()

    /**
     * Holds the current and previous channel, the shown category and the pendingSelection used to
     * restore a row.
     */
    private val filterState = FilterState()
    val currentChannelFlow = filterState.channelFlow
    val categoryFlow = filterState.categoryFlow
    /**
     * Index into itemsState. setChannelIndex clamps non-negative values to the list and stores
     * negative ones as they are.
     */
    @JvmField val selectedIndexState = ResultSink(0)
    val selectedIndexFlow = selectedIndexState.asStateFlow()
    private val selectedGroupIndexState = MutableStateFlow(0)
    val selectedGroupIndexFlow = selectedGroupIndexState.asStateFlow()

    /**
     * Declaration order matters: channelLoader takes recentStore, and groupsFlow reads
     * channelLoader, so each must already be set when the next initializer runs.
     */
    @JvmField val recentStore = RecentStore(storage, application)
    @JvmField val channelLoader =
        ChannelLoader(repository, sourceProvider, recentStore, application)
    val groupsFlow = channelLoader.groupsFlow

    /**
     * Lists keyed by category id. "__search__" is never stored. The map is emptied after every
     * stored edit and on a playlist switch.
     */
    @JvmField val channelCache = mutableMapOf<String, List<ChannelItem>>()
    var savedChannelIndex = -1

    /**
     * Only the newest play request runs: selectChannel cancels the previous one before launching.
     */
    private var selectionJob: Job? = null
    /**
     * Playlist id passed to every dao and loader call. It starts at 0 until switchPlaylist sets
     * it.
     */
    private var channelId: Long = 0L
    @Volatile
    var playbackHandle: ChannelPlayback? = null
    private var loadJob: Job? = null
    private var seekJob: Job? = null

    /**
     * elapsedRealtime of the last category change applied at once. Resetting it to 0 makes the
     * next debounced change immediate.
     */
    private var lastActionTime = 0L

    /**
     * currentCategory is the last category set through setCategory and saved. requestedCategory is
     * the newest one asked to load. loadedCategory is the one whose list was applied. They are
     * volatile because launched coroutines also write them.
     */
    @Volatile
    private var currentCategory: String = "__all__"
    @Volatile
    private var loadedCategory: String = "__all__"
    @Volatile
    @JvmField var requestedCategory: String = "__all__"

    /**
     * Shares this class's state flows. Its callbacks recompute the selection flags after a list
     * update and switch categories through selectCategory.
     */
    val listOrderManager = ReorderManager(
        itemsState = itemsState,
        groupsState = channelLoader.groupsState,
        selectedIndexState = selectedIndexState,
        selectedGroupIndexState = selectedGroupIndexState,
        filterChannelState = filterState.channelState,
        repository = repository,
        onListUpdated = { updateSelectedChannel(it) },
        onCategoryChanged = { category -> selectCategory(category) },
    )

    /**
     * Downloads the groups for channelId as it stands at construction, 0 unless set before the
     * coroutine runs.
     */
    init {
        scope.launch { refreshPlaylist() }
    }

    /**
     * Chooses the category the channel is shown under, moves the list's index to it when that
     * category is the one requested, and plays every channel that is not flagged.
     */
    fun selectChannel(channel: ChannelItem) {
        val previousChannel = filterState.channelState.value
        if (previousChannel != null && previousChannel.id != channel.id) {
            filterState.previousChannel = previousChannel
        }
        filterState.updateChannel(channel)
        val list = itemsState.value
        val index = indexOfChannel(list, channel)
        val updated = list.getOrNull(index)
        // A flagged channel keeps the shown category unless that is blank or search. Search falls
        // back to the channel's group. A channel found in a built-in list keeps that list.
        // Anything else goes to its group, or "__all__". Example: requested "__favorites__" and
        // the channel is row 3 there, so the target is "__favorites__" and the index becomes 3.
        val targetCategory = when {
            channel.flagged -> {
                val current = categoryFlow.value
                when {
                    current.isNotBlank() && current != "__search__" -> current
                    !channel.groupName.isNullOrBlank() -> channel.groupName
                    else -> "__all__"
                }
            }

            requestedCategory == "__search__" -> {
                channel.groupName?.takeIf { it.isNotBlank() } ?: "__all__"
            }

            index >= 0 && (
                requestedCategory == "__all__" ||
                    requestedCategory == "__favorites__" ||
                    requestedCategory == "__recent__"
                ) -> requestedCategory

            !channel.groupName.isNullOrBlank() -> channel.groupName
            else -> "__all__"
        }
        if (targetCategory != categoryFlow.value) {
            filterState.updateCategory(targetCategory)
        }
        // Example: requested "News" while the channel's group is "Sport". The target is "Sport",
        // which differs from the request, so the index stays and the remembered row is dropped.
        if (index >= 0 && updated != null && requestedCategory == targetCategory) {
            setChannelIndex(index)
            updateChannelIfChanged(channel, updated)
            rememberPosition(targetCategory, index, updated)
        } else {
            filterState.pendingSelection = null
        }
        // The list's row is preferred over the argument, so play uses the list's copy of the
        // channel.
        val startChannel = updated ?: channel
        if (!channel.flagged) {
            selectionJob?.cancel()
            selectionJob = scope.launch { playbackHandle?.playChannel(startChannel, targetCategory) }
        }
    }

    /**
     * Null when the index is negative or past the end of the list.
     */
    fun getCurrentChannel(): ChannelItem? = itemsState.value.getOrNull(selectedIndexState.value)

    fun getCurrentGroup(): CategoryItem? = groupsFlow.value.getOrNull(selectedGroupIndexState.value)

    /**
     * Returns at once when the category is already both requested and loaded. A call within 120 ms
     * of the last immediate change waits 160 ms, and each later call cancels that wait. Example:
     * an immediate change at 0 ms, then calls at 50 and 100 ms; only the 100 ms one is applied, at
     * about 260 ms.
     */
    fun selectCategoryDebounced(category: String) {
        if (category == loadedCategory && category == requestedCategory) return
        seekJob?.cancel()
        val delta = SystemClock.elapsedRealtime() - lastActionTime
        val fast = delta < 120L
        if (fast) {
            seekJob = scope.launch {
                delay(160)
                setCategory(category)
            }
        } else {
            lastActionTime = SystemClock.elapsedRealtime()
            setCategory(category)
        }
    }

    fun selectCategory(category: String) {
        // Drops any pending debounced change and resets the timer, so this explicit choice wins
        // and the next debounced call applies at once.
        cancelSeek()
        lastActionTime = 0L
        if (category == loadedCategory && category == requestedCategory) return
        setCategory(category)
    }

    /**
     * Shows the category again, or the current channel's group when it is blank. This goes through
     * loadCategory directly, so currentCategory and the saved last category stay unchanged.
     */
    fun playCurrent() {
        cancelSeek()
        lastActionTime = 0L
        val category = categoryFlow.value.ifBlank {
            currentChannelFlow.value?.groupName?.takeIf { it.isNotBlank() } ?: "__all__"
        }
        filterState.updateCategory(category)
        loadCategory(category, SelectionMode.CURRENT_PLAYING)
        selectGroupIndex(category)
    }

    /**
     * Restores the saved category after refreshing groups. Example: saved "Sport" with no group of
     * that id gives "__all__" and group index 0.
     */
    suspend fun updateGroupSelection() {
        val stored = storage.categoryFlow.first().orEmpty()
        refreshPlaylist()
        val groups = groupsFlow.value
        val category =
            if (stored.isBlank() || stored == "__search__" || groups.isEmpty()) {
                "__all__"
            } else {
                if (groups.any { it.id == stored }) stored else "__all__"
            }
        filterState.updateCategory(category)
        val index = groups.indexOfFirst { it.id == category }.takeIf { it >= 0 } ?: 0
        selectedGroupIndexState.value = index
        selectCategory(category)
    }

    /**
     * Example: with 5 rows, index 9 becomes 4. An empty list gives 0, and -1 is kept as is.
     */
    fun setChannelIndex(index: Int) {
        selectedIndexState.value = if (index < 0) {
            index
        } else {
            index.coerceIn(0, (itemsState.value.size - 1).coerceAtLeast(0))
        }
        refreshSelectedChannel()
    }

    fun setGroupIndex(index: Int) {
        selectedGroupIndexState.value = index.coerceIn(0, (groupsFlow.value.size - 1).coerceAtLeast(0))
    }

    /**
     * Only the sign of direction counts, and the move wraps around. Example: 5 rows at index 4,
     * with direction 1, goes to 0.
     */
    fun moveSelection(direction: Int) {
        val list = itemsState.value
        if (list.isEmpty()) return
        val current = selectedIndexState.value
        val next = when {
            direction < 0 -> if (current > 0) current - 1 else list.size - 1
            direction > 0 -> if (current < list.size - 1) current + 1 else 0
            else -> current
        }
        if (next != current) setChannelIndex(next)
    }

    /**
     * Saves the shown favourites' order, only while favourites are requested. It then drops the
     * kept lists so the next load reads the saved order.
     */
    suspend fun refreshFavorites() {
        if (requestedCategory != "__favorites__") return
        val list = itemsState.value
        if (list.isEmpty()) return
        withContext(repository.dispatcher) {
            repository.saveFavorites(list)
        }
        clearCache()
    }

    fun addToRecent(channel: ChannelItem) {
        val recent = recentStore
        // Channels are not recorded when the limit is 0, when excludeFromHistory is set, when the
        // group is restricted, or when the backend id is 0.
        if (recent.limit > 0 && !channel.excludeFromHistory && !RestrictedCategories.contains(channel.groupName)) {
            val playlistId = channel.backendChannelId
            if (playlistId != 0L) {
                val snapshot: List<Long>
                // Moves the id to the front under the lock, then saves a snapshot outside it.
                // Example: limit 3 with [7,5,2]; adding 5 gives [5,7,2], then adding 9 gives
                // [9,5,7].
                synchronized(recent.recentIds) {
                    recent.recentIds.remove(playlistId)
                    recent.recentIds.add(0, playlistId)
                    // Drop the oldest entries beyond the limit
                    while (recent.recentIds.size > recent.limit) {
                        recent.recentIds.removeAt(recent.recentIds.lastIndex)
                    }
                    snapshot = recent.recentIds.toList()
                    recent.recentIdsState.value = snapshot
                }
                recent.storage.setRecentChannelIds(snapshot)
            }
        }
        // The kept recent list is dropped even when nothing was added.
        channelCache.remove("__recent__")
        channelLoader.clearRecent()
    }

    /**
     * Works only while reordering. It swaps the selected row with its neighbour at current +
     * direction and moves the selection along with it. Example: index 2 with direction -1 swaps
     * rows 2 and 1.
     */
    fun moveGroup(direction: Int) {
        val manager = listOrderManager
        if (!manager.isReordering.value) return
        if (manager.reorderingGroups) {
            val groupsState = manager.groupsState
            val list = groupsState.value.toMutableList()
            val indexState = manager.selectedGroupIndexState
            val current = indexState.value
            val target = direction + current
            if (target >= 0 && target < list.size) {
                val id = list[target].id
                val movedId = list[current].id
                val builtIn = listOf("__all__", "__favorites__", "__recent__", "__search__")
                // Built-in categories keep their place
                if (id !in builtIn && movedId !in builtIn) {
                    Collections.swap(list, current, target)
                    groupsState.value = list
                    indexState.value = target
                }
            }
        } else {
            val itemsState = manager.itemsState
            val list = itemsState.value.toMutableList()
            val indexState = manager.selectedIndexState
            val current = indexState.value
            val target = direction + current
            if (target >= 0 && target < list.size) {
                Collections.swap(list, current, target)
                itemsState.value = list
                indexState.value = target
            }
        }
    }

    fun commitReorder() {
        val manager = listOrderManager
        if (!manager.isReordering.value) return
        // Keeps the new order; finishReorder saves it
        manager.finishReorder()
    }

    fun cancelSeek() {
        seekJob?.cancel()
        seekJob = null
    }

    /**
     * Recomputes the selection flags from the shown list and index.
     */
    private fun refreshSelectedChannel() {
        updateSelectedChannel(itemsState.value)
    }

    /**
     * Each edit below writes for the current playlist and then drops the kept lists. All but
     * setChannelHidden also download the groups again.
     */
    suspend fun updateChannelPosition(position: Long) {
        val currentChannelId = channelId
        repository.channelDao.updatePosition(currentChannelId, position)
        clearCache()
        refreshPlaylist()
    }

    suspend fun setCategoryHidden(groupId: String) {
        val currentChannelId = channelId
        repository.channelDao.setCategoryHidden(currentChannelId, groupId)
        clearCache()
        refreshPlaylist()
    }

    suspend fun updateChannelGroup(channelId: Long, groupId: String) {
        val currentChannelId = this.channelId
        repository.channelDao.updateGroup(currentChannelId, channelId, groupId)
        clearCache()
        refreshPlaylist()
    }

    suspend fun setChannelHidden(channelId: Long, hidden: Boolean) {
        val currentChannelId = this.channelId
        repository.channelDao.setChannelHidden(currentChannelId, channelId, hidden)
        clearCache()
    }

    /**
     * The id is set first so the launched load uses it. The list is emptied, and after 120 ms
     * currentCategory is loaded. A quick second switch cancels this job during the wait, so only
     * the last playlist loads.
     */
    fun switchPlaylist(id: Long) {
        channelId = id
        cancelSeek()
        lastActionTime = 0L
        clearCache()
        loadJob?.cancel()
        loadJob = scope.launch {
            itemsState.value = emptyList()
            setChannelIndex(0)
            delay(120)
            loadCategory(currentCategory, SelectionMode.CURRENT_PLAYING_OR_FIRST)
        }
    }

    /**
     * The group index stays unchanged when no group has that id.
     */
    private fun selectGroupIndex(category: String) {
        val groups = groupsFlow.value
        val index = groups.indexOfFirst { it.id == category }
        if (index >= 0) selectedGroupIndexState.value = index
    }

    /**
     * A kept list is shown at once, and a load is still launched afterwards to refresh it, so
     * updateSelection can run twice.
     */
    private fun loadCategory(category: String, mode: SelectionMode) {
        channelCache[category]?.let { cached ->
            loadedCategory = category
            requestedCategory = category
            itemsState.value = cached
            clampChannelIndex(cached)
            restoreChannelSelection(cached)
            updateSelection(cached, mode, category)
        }
        cancelSeek()
        loadJob?.cancel()
        // Search shows an empty list with no load and cancels the running one.
        if (category == "__search__") {
            loadedCategory = category
            requestedCategory = category
            itemsState.value = emptyList()
            selectedIndexState.value = 0
            updateSelectedChannel(emptyList())
            return
        }
        // The request is recorded before the load, so only the newest request's list is shown.
        requestedCategory = category
        loadJob = scope.launch {
            val channels = channelLoader.requestCategory(channelId, category)
            // A later request changes requestedCategory while this load is suspended, so the stale
            // result is dropped.
            if (requestedCategory != category) return@launch
            loadedCategory = category
            cacheCategory(category, channels)
            updateSelection(channels, mode, category)
        }
    }

    /**
     * Also sets requestedCategory, so a list handed in from outside becomes the requested one.
     */
    private fun cacheCategory(category: String, channels: List<ChannelItem>) {
        requestedCategory = category
        if (category != "__search__") channelCache[category] = channels
        itemsState.value = channels
        clampChannelIndex(channels)
        restoreChannelSelection(channels)
    }

    /**
     * Example: index 7 with 3 rows becomes 2, and an empty list gives 0.
     */
    private fun clampChannelIndex(channels: List<ChannelItem>) {
        selectedIndexState.value = selectedIndexState.value.coerceIn(0, (channels.size - 1).coerceAtLeast(0))
        updateSelectedChannel(channels)
    }

    /**
     * Replaces the current channel with its row in the new list. The index is left unchanged.
     */
    private fun restoreChannelSelection(channels: List<ChannelItem>) {
        val current = currentChannelFlow.value ?: return
        if (channels.isEmpty()) return
        val index = indexOfChannel(channels, current)
        if (index >= 0) {
            updateChannelIfChanged(current, channels[index])
        }
    }

    /**
     * Example: the new row has bitrate 0 and the current channel has 4500, so the new row keeps
     * the current width, height and bitrate. The channel is published only when the merged row
     * differs.
     */
    private fun updateChannelIfChanged(current: ChannelItem, updated: ChannelItem) {
        // Keep the stream details already known for the current channel
        val merged = if (updated.videoBitrate <= 0 && current.videoBitrate > 0) {
            updated.copy(
                videoWidth = current.videoWidth,
                videoHeight = current.videoHeight,
                videoBitrate = current.videoBitrate,
            )
        } else {
            updated
        }
        if (merged != current) {
            filterState.updateChannel(merged)
        }
    }

    /**
     * CURRENT_PLAYING goes to row 0 when the channel isn't found, even on an empty list.
     * CURRENT_PLAYING_OR_FIRST leaves the index alone when the list is empty.
     */
    private fun updateSelection(channels: List<ChannelItem>, mode: SelectionMode, category: String) {
        when (mode) {
            SelectionMode.CURRENT_PLAYING -> fallbackSelection(category, channels)
            SelectionMode.CURRENT_PLAYING_OR_FIRST -> {
                val restored = tryRestoreRemembered(category, channels)
                if (!restored && channels.isNotEmpty()) {
                    setChannelIndex(0)
                }
            }
        }
    }

    private fun tryRestoreRemembered(category: String, channels: List<ChannelItem>): Boolean {
        val current = currentChannelFlow.value ?: return false
        if (channels.isEmpty()) return false
        val remembered = filterState.pendingSelection
        // The remembered row counts only for the same real category and the same channel, matched
        // by id or by a non-zero backend id.
        val valid = !category.isBlank() &&
            category != "__search__" &&
            category != "__recordings__" &&
            remembered != null &&
            remembered.category == category &&
            (
                current.id == remembered.channelId ||
                    (remembered.playlistId != 0L && current.backendChannelId == remembered.playlistId)
                )
        // The remembered index is used only if its row still matches the current channel. This
        // way, where several rows match, the remembered one wins over the first match from
        // indexOfChannel.
        val preferredIndex = remembered
            ?.takeIf { valid }
            ?.index
            ?.takeIf { it in channels.indices }
            ?.let { index ->
                val channel = channels.getOrNull(index)
                val matches = channel != null && (
                    channel.id == current.id ||
                        (
                            current.backendChannelId != 0L &&
                                channel.backendChannelId == current.backendChannelId
                            ) ||
                        (!current.flagged && !channel.flagged && channel.number == current.number)
                    )
                if (matches) index else null
            }
        val index = preferredIndex ?: indexOfChannel(channels, current)
        return if (index >= 0) {
            setChannelIndex(index)
            val updated = channels[index]
            rememberPosition(category, index, updated)
            updateChannelIfChanged(current, updated)
            true
        } else {
            false
        }
    }

    /**
     * Goes to row 0 whenever the list is empty, nothing is current or no row matches. It returns
     * true only when a row was restored.
     */
    private fun fallbackSelection(category: String, channels: List<ChannelItem>): Boolean {
        if (channels.isEmpty()) {
            setChannelIndex(0)
            return false
        }
        val current = currentChannelFlow.value
        if (current == null) {
            setChannelIndex(0)
            return false
        }
        return if (tryRestoreRemembered(category, channels)) {
            true
        } else {
            setChannelIndex(0)
            false
        }
    }

    /**
     * Remembers the category, row and channel ids for tryRestoreRemembered. Blank, search and
     * recordings categories, and negative rows, clear it instead.
     */
    private fun rememberPosition(category: String, position: Int, channel: ChannelItem) {
        if (
            category.isBlank() ||
            category == "__search__" ||
            category == "__recordings__"
        ) {
            filterState.pendingSelection = null
            return
        }
        if (position < 0) {
            filterState.pendingSelection = null
            return
        }
        filterState.pendingSelection = PendingSelection(
            channelId = channel.id,
            playlistId = channel.backendChannelId,
            category = category,
            index = position,
        )
    }

    /**
     * Playback stops only on the step out of a restricted category into one that is not
     * restricted.
     */
    private fun setCategory(category: String) {
        val old = currentCategory
        // Leaving a restricted category stops playback
        if (RestrictedCategories.contains(old) && !RestrictedCategories.contains(category)) {
            playbackHandle?.stop()
        }
        currentCategory = category
        // The category chosen is kept for the next start (updateGroupSelection reads it back).
        scope.launch { storage.setLastCategoryId(category) }
        loadCategory(category, SelectionMode.CURRENT_PLAYING_OR_FIRST)
    }

    private fun clearCache() {
        channelCache.clear()
    }

    /**
     * Reloads the reorder manager's data first, then drops the kept lists.
     */
    suspend fun clearAndReload() {
        listOrderManager.refreshData()
        clearCache()
    }

    /**
     * Matches by id, then by backend id when it is non-zero, then by number between non-flagged
     * channels. A flagged channel not matched by id returns -1.
     */
    private fun indexOfChannel(channels: List<ChannelItem>, channel: ChannelItem): Int {
        val id = channel.id
        val byId = channels.indexOfFirst { it.id == id }
        if (byId >= 0) return byId
        val playlistId = channel.backendChannelId
        if (playlistId != 0L) {
            val byPlaylist = channels.indexOfFirst { it.backendChannelId == playlistId }
            if (byPlaylist >= 0) return byPlaylist
        }
        val flagged = channel.flagged
        if (!flagged) {
            val number = channel.number
            return channels.indexOfFirst {
                !it.flagged && it.number == number
            }
        }
        return -1
    }

    /**
     * Derives the three selection flows from the list's row at the index. A missing row gives null
     * and false.
     */
    private fun updateSelectedChannel(channels: List<ChannelItem>) {
        val current = channels.getOrNull(selectedIndexState.value)
        selectedIdState.value = current?.id
        hasSelectionState.value = current != null
        selectedFlagState.value = current != null && current.flagged
    }

    /**
     * Downloads the groups of the current playlist into channelLoader.groupsFlow.
     */
    private suspend fun refreshPlaylist() {
        channelLoader.downloadPlaylist(channelId)
    }

    /** Shows channels as the list of category (as a finished load does) and keeps them for it. */
    fun cacheCategoryChannels(category: String, channels: List<ChannelItem>) = cacheCategory(category, channels)

    /**
     * After an edit of the stored channels (favourite, hidden, moved): drops the kept lists and
     * loads the categories and the shown category again, keeping the selection where it can.
     */
    suspend fun reloadAfterEdit() {
        clearCache()
        refreshPlaylist()
        val category = requestedCategory
        if (category == "__search__") return
        // The list is applied only if no other category was requested during the load.
        val channels = channelLoader.requestCategory(channelId, category)
        if (requestedCategory == category) cacheCategory(category, channels)
    }

    /** Makes channel a favourite of its playlist (last in their order) or no longer one. */
    suspend fun setFavorite(channel: ChannelItem, favorite: Boolean) {
        val dao = repository.channelDao
        // Reads the favourites once. Removing and then adding moves the channel to the end even
        // when it was already a favourite. Example: [3,8,5] with 8 as favourite gives [3,5,8].
        val ids = dao.observeFavorites(channel.playlistId).first().map { it.id }.toMutableList()
        ids.remove(channel.id)
        if (favorite) ids.add(channel.id)
        dao.updateFavoriteOrder(channel.playlistId, ids)
        reloadAfterEdit()
    }

    /** The hidden categories of the current playlist, by id. */
    suspend fun hiddenCategories(): List<String> = repository.channelDao.getHiddenGroupNames(channelId)

    /** The hidden channels of the current playlist, by number. */
    suspend fun hiddenChannels(): List<ChannelItem> = repository.channelDao.getHiddenChannels(channelId).toChannelItems()

    /** Shows a hidden category of the current playlist again. */
    suspend fun showCategory(groupId: String) {
        repository.channelDao.setCategoryVisible(channelId, groupId)
        reloadAfterEdit()
    }

    /**
     * The current channel (a ChannelItem, a ProgramInfo2; null before one is chosen) under the names
     * the OSD, the screensaver and the playback code read it by.
     */
    @JvmField val currentChannel = DerivedState(currentChannelFlow)
    @JvmField val channelState = currentChannel
    @JvmField val selectedChannel = currentChannel

    // ---- The playlist sync's side (SyncChannelStore) ----

    /** Sets the current channel (after a sync changed its stream) without selecting or playing it. */
    fun updateCurrentChannel(channel: ChannelItem?) = filterState.updateChannel(channel)

    /** Waits for a running load of the shown category to end. */
    suspend fun awaitLoaded() {
        // Returns at once when no load was started. A load launched after this call is not
        // awaited.
        loadJob?.join()
    }

    /** Makes channel (a row of this list) the current one, as selectChannel does. */
    fun select(channel: ProgramInfo2) = selectChannel(channel as ChannelItem)

    /** Adds channel (a row of this list) to the recent channels, as addToRecent does. */
    fun addToHistory(channel: ProgramInfo2) = addToRecent(channel as ChannelItem)

    /** The playback session as the stream status check reads it: currentChannel is the current channel. */
    class Session(@JvmField val currentChannel: kotlinx.coroutines.flow.StateFlow<ProgramInfo2?>)

    /**
     * Reads the same flow as currentChannel.
     */
    @JvmField val session = Session(currentChannelFlow)

    // ---- The shell's actions' side (ActionDispatcher, ActionDispatcher2) ----

    /** The shown channels (itemsState) under the name the shell's actions read. */
    @JvmField val channels = DerivedState(itemsState)

    private val queryState = MutableStateFlow("")

    /** The text the shell's channel rows are filtered by (blank: every channel); setQuery sets it. */
    @JvmField val query = DerivedState(queryState)

    fun setQuery(text: String) {
        queryState.value = text
    }

    /** uiState.flow: true while the shown category is a restricted one (RestrictedCategories). */
    class RestrictedState(@JvmField val flow: DerivedState)

    /**
     * Collected eagerly on scope, so it is false until the first category arrives and updates on
     * every category change.
     */
    @JvmField val uiState = RestrictedState(DerivedState(
        categoryFlow.map { RestrictedCategories.contains(it) }.stateIn(scope, SharingStarted.Eagerly, false)))

    /** Stops the playing channel (the channel panel closed over a restricted category). */
    fun stopPlayback() {
        playbackHandle?.stop()
    }

    /** The settings the shell's actions read: enabledFlag is the parental lock's switch (on until read). */
    class LockSettings(@JvmField val enabledFlag: DerivedState)

    /**
     * A missing lock key reads as true.
     */
    @JvmField val settings = LockSettings(DerivedState(
        storage.updates.map { it[ParentalSettingsRepository.LOCK_ENABLED] ?: true }.stateIn(scope, SharingStarted.Eagerly, true)))

    /** Starts moving the categories (groups) or the shown category's channels (the context menu's reorder). */
    fun startReorder(groups: Boolean) = listOrderManager.start(groups, requestedCategory, channelId)

    /**
     * Gives live lists per category. Recordings come from sourceProvider, and any id not built in
     * is read as a group of the playlist. For recents, mapLatest cancels the loading of an older
     * id list once a newer one arrives.
     */
    companion object {
        /** Recomputes the selected channel of cache from its list and index. */
        @JvmStatic
        fun refreshSelectedChannel(cache: Cache) = cache.refreshSelectedChannel()

        @OptIn(ExperimentalCoroutinesApi::class)
        fun channelFlowFor(id: Long, cache: Cache, category: String): Flow<List<ChannelItem>> {
            val repository = cache.repository
            val channelDao: ChannelDao = repository.channelDao
            return when (category) {
                "__recordings__" -> cache.sourceProvider.recordingsFlow
                "__favorites__" -> channelDao.observeFavorites(id).map { it.toChannelItems() }
                "__all__" -> channelDao.observeAll(id).map { it.toChannelItems() }
                "__recent__" -> cache.recentStore.recentIdsFlow.mapLatest { ids ->
                    repository.loadRecentChannels(id, ids)
                }
                else -> channelDao.observeGroup(id, category).map { it.toChannelItems() }
            }
        }
    }
}
