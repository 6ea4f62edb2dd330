package unnamed

import android.app.Application
import com.example.teamplayer.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/**
 * Loads what the channel list shows from the database: the categories of a playlist
 * ([groupsFlow]: search, all channels, favourites, recent, the playlist's groups in the order the
 * user saved or else of their first channel, recordings) and the channels of one category.
 * Loading the categories also tells [RestrictedCategories] which groups hold adult channels.
 */
class ChannelLoader(
    private val repository: AppComponents,
    private val recordings: RecordingStore,
    private val recentStore: RecentStore,
    private val application: Application,
) {
    val groupsState = MutableStateFlow<List<CategoryItem>>(emptyList())
    val groupsFlow: StateFlow<List<CategoryItem>> = groupsState.asStateFlow()

    /** The recent channels last loaded, with the playlist and the ids they were loaded for. */
    @Volatile
    private var recent: Triple<Long, List<Long>, List<ChannelItem>>? = null

    /** The number of the last load asked for: an earlier one that ends after it is dropped. */
    private val loads = java.util.concurrent.atomic.AtomicInteger()

    /**
     * Loads the categories of the playlist into [groupsFlow]. Loads may overlap (the first one,
     * for no playlist yet, and the one for the active playlist): only the last asked for is shown.
     */
    suspend fun downloadPlaylist(playlistId: Long) {
        val load = loads.incrementAndGet()
        val dao = repository.channelDao
        val names = dao.getGroupNames(playlistId)
        val adult = dao.getAdultGroupNames(playlistId)
        val saved = repository.loadGroupOrder(playlistId)
        // Groups the saved order does not know keep their place after the known ones.
        val ordered = names.sortedBy { name -> saved.indexOf(name).let { if (it < 0) Int.MAX_VALUE else it } }
        if (load != loads.get()) return
        RestrictedCategories.update(adult)
        groupsState.value = buildList {
            add(CategoryItem("__search__", application.getString(R.string.category_search)))
            add(CategoryItem("__all__", application.getString(R.string.category_all)))
            add(CategoryItem("__favorites__", application.getString(R.string.category_favorites)))
            add(CategoryItem("__recent__", application.getString(R.string.category_recent)))
            ordered.forEach { add(CategoryItem(it, it)) }
            add(CategoryItem("__recordings__", application.getString(R.string.category_recordings)))
        }
    }

    /** The channels of one category of the playlist, as the list shows them. */
    suspend fun requestCategory(playlistId: Long, category: String): List<ChannelItem> {
        val dao = repository.channelDao
        return when (category) {
            "__recordings__" -> recordings.recordingsFlow.first()
            "__favorites__" -> dao.observeFavorites(playlistId).first().toChannelItems()
            "__all__" -> dao.observeAll(playlistId).first().toChannelItems()
            "__recent__" -> {
                val ids = recentStore.recentIdsFlow.value
                val cached = recent
                if (cached != null && cached.first == playlistId && cached.second == ids) {
                    cached.third
                } else {
                    repository.loadRecentChannels(playlistId, ids).also { recent = Triple(playlistId, ids, it) }
                }
            }
            else -> dao.observeGroup(playlistId, category).first().toChannelItems()
        }
    }

    /** Drops the recent channels last loaded, so the next request reads them anew. */
    fun clearRecent() {
        recent = null
    }

    /** Drops the recent channels last loaded (clearRecent). */
    fun reset() = clearRecent()
}
