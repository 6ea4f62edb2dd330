/*
 * Holds the channel list's state flows and recomputes channel counts on request. Callers set
 * needsCountRefresh, and countAllCategories if needed, then call refreshCounts. That call clears
 * the flag and runs one count task on historyStore's dispatcher. reset restores the four owned
 * flows and both item lists to their empty starting values.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

class ChannelListStore(
    val channels: MutableStateFlow<List<Any?>>,
    val categories: MutableStateFlow<List<CategoryItem>>,
    val isLoading: MutableStateFlow<*>,
    val isRefreshing: MutableStateFlow<*>,
    val totalChannels: MutableStateFlow<CategoryStats?>,
    val historyStore: ApiClient,
    val capMemory: CutoffStateProducer,
    val cutoffStateProducer: CutoffStateProducer
) {
    var loadGeneration = 0
    var isInitialized = false
    @Volatile var needsCountRefresh = false
    @Volatile var countAllCategories = false

    val _refreshTrigger = MutableStateFlow(false)
    val refreshTrigger: StateFlow<Boolean> = _refreshTrigger.asStateFlow()
    val _currentTvSource = MutableStateFlow(0L)
    val currentTvSource: StateFlow<Long> = _currentTvSource.asStateFlow()
    val _activeReason = MutableStateFlow("")
    val activeReason: StateFlow<String> = _activeReason.asStateFlow()
    val _isEpgLoading = MutableStateFlow(emptySet<String>())
    val isEpgLoading: StateFlow<Set<String>> = _isEpgLoading.asStateFlow()

    var allCategoryItems: List<Any?> = emptyList()
    /**
     * Starts as the same list object as allCategoryItems, and reset restores that sharing.
     */
    var allFilteredItems: List<Any?> = allCategoryItems

    fun reset() {
        _refreshTrigger.value = false
        _currentTvSource.value = 0L
        _activeReason.value = ""
        _isEpgLoading.value = emptySet()
        allCategoryItems = emptyList()
        allFilteredItems = allCategoryItems
    }

    suspend fun refreshCounts() {
        if (!needsCountRefresh) return
        // The flag is cleared before any suspension, so a request made while counting runs on the
        // next call. A count that throws still leaves the flag cleared.
        needsCountRefresh = false
        val categoryId = capMemory.state.categoryId
        // The producer's value is read as a Number and widened to Long.
        val cutoff = (cutoffStateProducer.current() as Number).toLong()
        if (countAllCategories) {
            // The four sentinel ids are never counted; for example, categories __all__, news and
            // __favorites__ leave only news.
            val liveCategories = categories.value.filter { item ->
                item.id != "__all__" && item.id != "__favorites__" && item.id != "__recent__" && item.id != "__search__"
            }
            val categoryIds = liveCategories.map { it.id }
            // Only sentinel categories exist, so no task runs.
            if (categoryIds.isEmpty()) return
            withContext(historyStore.dispatcher, CategoryRefreshTask(cutoff, historyStore, null, categoryIds))
            return
        }
        val currentChannels = channels.value
        if (currentChannels.isEmpty()) return
        // The favorites view counts through its own task over the loaded channels.
        if (categoryId == "__favorites__") {
            withContext(historyStore.dispatcher, FavoritesRefreshTask(currentChannels, historyStore, null))
            return
        }
        val counts: Map<Long, Int> = if (currentChannels.isEmpty()) {
            emptyMap()
        } else {
            withContext(historyStore.dispatcher, ChannelCountTask(historyStore, cutoff, currentChannels, null))
        }
        val selected = totalChannels.value
        if (selected != null) {
            // Counts are keyed by Long id; for example, a selected id 7 with counts {7=12} becomes
            // channelCount 12, and a missing id leaves totalChannels unchanged.
            val count = counts[selected.id]
            if (count != null) {
                totalChannels.value = selected.copy(channelCount = count)
            }
        }
    }
}
