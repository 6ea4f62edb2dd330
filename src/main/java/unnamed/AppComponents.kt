package unnamed

import android.content.Context
import com.example.teamplayer.data.local.AppDatabase
import com.example.teamplayer.data.local.dao.ChannelDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray

/**
 * The stored playlists' data the channel list works on: the database's channels ([channelDao]),
 * the dispatcher for blocking work on them, the favourites' and recent channels' queries, and the
 * order the user gave the groups of each playlist (kept in the app's preferences).
 */
class AppComponents(context: Context, val database: AppDatabase) {
    private val prefs = context.getSharedPreferences("channel_lists", Context.MODE_PRIVATE)

    val channelDao: ChannelDao
        get() = database.channelDao()

    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /** Makes these channels, in this order, the favourites of their playlist. */
    suspend fun saveFavorites(channels: List<ChannelItem>) {
        val playlistId = channels.firstOrNull { !it.flagged }?.playlistId ?: return
        channelDao.updateFavoriteOrder(playlistId, channels.filter { !it.flagged }.map { it.id })
    }

    /** The playlist's channels with these backend ids, in the order of the ids; unknown ids are skipped. */
    suspend fun loadRecentChannels(playlistId: Long, backendIds: List<Long>): List<ChannelItem> {
        if (backendIds.isEmpty()) return emptyList()
        val byId = channelDao.getByBackendIds(playlistId, backendIds).toChannelItems().associateBy { it.backendChannelId }
        return backendIds.mapNotNull { byId[it] }
    }

    /** Saves the order of the playlist's groups (their names), as the user set it. */
    fun saveGroupOrder(playlistId: Long, groups: List<String>) {
        val json = JSONArray()
        groups.forEach { json.put(it) }
        prefs.edit().putString("group_order_$playlistId", json.toString()).apply()
    }

    /** The order saved for the playlist's groups, empty when none was. */
    fun loadGroupOrder(playlistId: Long): List<String> {
        val raw = prefs.getString("group_order_$playlistId", null) ?: return emptyList()
        return runCatching {
            val json = JSONArray(raw)
            List(json.length()) { json.getString(it) }
        }.getOrDefault(emptyList())
    }
}
