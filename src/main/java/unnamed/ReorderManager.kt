package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The reorder mode of the channel list: while [isReordering], the channel list moves either the
 * groups ([reorderingGroups]) or the channels of the category shown in the lists it shares with
 * this manager. [start] keeps the lists as they were ([savedItems], [savedGroups], [savedIndex]);
 * [finishReorder] keeps the new order and saves it: the groups' order per playlist, the
 * favourites' order, or the channels' order inside a group (all channels, recent channels and
 * recordings have no stored order of their own). [refreshData] drops a reorder in progress and
 * puts the lists back.
 */
class ReorderManager(
    val itemsState: MutableStateFlow<List<ChannelItem>>,
    val groupsState: MutableStateFlow<List<CategoryItem>>,
    val selectedIndexState: MutableStateFlow<Int>,
    val selectedGroupIndexState: MutableStateFlow<Int>,
    val filterChannelState: MutableStateFlow<ChannelItem?>,
    val repository: AppComponents,
    val onListUpdated: (List<ChannelItem>) -> Unit,
    val onCategoryChanged: (String) -> Unit,
) {
    private val reorderingState = MutableStateFlow(false)
    val isReordering: StateFlow<Boolean> = reorderingState.asStateFlow()

    var reorderingGroups = false
        private set
    var savedItems: List<ChannelItem> = emptyList()
        private set
    var savedGroups: List<CategoryItem> = emptyList()
        private set
    var savedIndex = 0
        private set

    private var category = ""
    private var playlistId = 0L
    private val saveScope = CoroutineScope(SupervisorJob() + repository.dispatcher)

    /** Starts moving the groups (groups true) or the channels of [category] of the playlist. */
    fun start(groups: Boolean, category: String, playlistId: Long) {
        reorderingGroups = groups
        savedItems = itemsState.value
        savedGroups = groupsState.value
        savedIndex = if (groups) selectedGroupIndexState.value else selectedIndexState.value
        this.category = category
        this.playlistId = playlistId
        reorderingState.value = true
    }

    /** Ends the reorder with the lists as they are now, and saves the new order. */
    fun finishReorder() {
        if (!reorderingState.value) return
        reorderingState.value = false
        val playlist = playlistId
        if (reorderingGroups) {
            val names = groupsState.value.map { it.id }.filter { !(it.startsWith("__") && it.endsWith("__")) }
            repository.saveGroupOrder(playlist, names)
        } else {
            val items = itemsState.value
            onListUpdated(items)
            when (category) {
                "__favorites__" -> saveScope.launch { repository.saveFavorites(items) }
                "", "__all__", "__recent__", "__search__", "__recordings__" -> Unit
                else -> saveScope.launch { repository.channelDao.updateGroupOrder(playlist, items.map { it.id }) }
            }
        }
        savedItems = emptyList()
        savedGroups = emptyList()
    }

    /** Drops a reorder in progress: the lists and the selection go back to where it started. */
    fun refreshData() {
        if (!reorderingState.value) return
        reorderingState.value = false
        if (reorderingGroups) {
            groupsState.value = savedGroups
            selectedGroupIndexState.value = savedIndex
            savedGroups.getOrNull(savedIndex)?.let { onCategoryChanged(it.id) }
        } else {
            itemsState.value = savedItems
            selectedIndexState.value = savedIndex
            onListUpdated(savedItems)
        }
        savedItems = emptyList()
        savedGroups = emptyList()
    }
}
