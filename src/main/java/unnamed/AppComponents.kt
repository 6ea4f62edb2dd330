package unnamed

import android.content.Context
import android.net.Uri
import com.example.teamplayer.data.local.AppDatabase
import com.example.teamplayer.data.local.dao.ChannelDao
import com.example.teamplayer.data.local.dao.PlaylistDao
import com.example.teamplayer.data.local.entity.ChannelEntity
import com.example.teamplayer.data.local.entity.PlaylistEntity
import java.io.File
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.Request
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

    // The playlist sync's side (PlaylistSyncManager): the stored playlists, and the channels a
    // sync writes, from the backend's playlist or from an M3U list.

    private val appContext: Context = context.applicationContext ?: context

    val playlistDao: PlaylistDao
        get() = database.playlistDao()

    /** The stored playlists, by id; a new list whenever one is added or changed. */
    val playlists: Flow<List<PlaylistEntity>>
        get() = playlistDao.observeAll()

    suspend fun insertPlaylist(name: String, url: String): Long = playlistDao.insert(name, url)

    suspend fun updatePlaylist(id: Long, name: String, url: String) = playlistDao.update(id, name, url)

    /** The stored channel with this id, as the lists show it, or null. */
    suspend fun findChannel(id: Long): ChannelItem? = channelDao.getById(id)?.let { listOf(it).toChannelItems().first() }

    /**
     * Stores the backend's playlist as the channels of [playlistId]: numbered in the backend's
     * order, the backend id also as the guide's channel id, the archive depth in days, favourites
     * and their order as the backend keeps them; the playlist's guide address (epgXmlUrl) is kept
     * for the guide sync. The number of channels, or the failure.
     */
    suspend fun saveApiPlaylist(playlistId: Long, response: PlaylistResponse): Result<Int> = try {
        val inGroup = HashMap<String, Int>()
        val channels = response.channels.mapIndexed { index, item ->
            val channel = item as Channel
            ChannelEntity(0L, playlistId, index + 1, channel.name, channel.logoUrl.ifEmpty { null }, channel.streamUrl,
                channel.groupName, channel.id.toString(), null, null, channel.archiveDuration.toInt(), null, null, null,
                channel.isFavorite, channel.id, channel.isAdult, inGroup.merge(channel.groupName, 1, Int::plus)!!,
                channel.favoriteOrder.toInt())
        }
        channelDao.replaceAll(playlistId, channels, false)
        // The playlist names its guide: the guide sync after it loads that XMLTV file (epgUrl).
        response.epgXmlUrl?.let { OverlaySettingsRepository(appContext.settingsStorage).setEpgUrl(it) }
        Result.success(channels.size)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Reloads playlist [playlistId] from its M3U address (http or https through the app's HTTP
     * client, content:// through the resolver, else a file) with [M3uParser], and stores its
     * channels; the channels that stay keep their favourite flags and order. The number of
     * channels, or the failure; a list without channels is a failure and leaves the stored ones.
     */
    suspend fun refreshFromM3u(playlistId: Long): Result<Int> = try {
        val url = playlistDao.getById(playlistId)?.url ?: throw IOException("No playlist $playlistId")
        val channels = M3uParser.parse(playlistId, withContext(dispatcher) { readPlaylistText(url) })
        if (channels.isEmpty()) throw IOException("No channels in the playlist at $url")
        channelDao.replaceAll(playlistId, channels, true)
        Result.success(channels.size)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /** A new playlist row (as [insertPlaylist]), under the name the manual refresh calls it. */
    suspend fun registerSource(name: String, url: String): Long = insertPlaylist(name, url)

    /** Stores the backend's playlist (as [saveApiPlaylist]), under the name the manual refresh calls it. */
    suspend fun applyPlaylist(playlistId: Long, response: PlaylistResponse): Result<Int> = saveApiPlaylist(playlistId, response)

    /**
     * Makes the channels of playlist [playlistId] with these backend ids its favourites: those
     * already favourites keep their order, the others follow in the playlist's order.
     */
    suspend fun updateSelectedItems(playlistId: Long, backendIds: Set<Long>) {
        val current = channelDao.observeFavorites(playlistId).first()
        val kept = current.filter { it.backendChannelId in backendIds }
        val keptIds = kept.map { it.backendChannelId }.toSet()
        val added = channelDao.getByBackendIds(playlistId, backendIds.filter { it !in keptIds })
        channelDao.updateFavoriteOrder(playlistId, kept.map { it.id } + added.map { it.id })
    }

    private fun readPlaylistText(url: String): String = when {
        url.startsWith("http://", true) || url.startsWith("https://", true) -> {
            val request = Request.Builder().url(url).build()
            TlsClientFactory.INSTANCE.getClient(appContext).newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
                response.body?.string().orEmpty()
            }
        }
        url.startsWith("content://") -> appContext.contentResolver.openInputStream(Uri.parse(url))
            ?.use { it.readBytes().toString(Charsets.UTF_8) } ?: throw IOException("Cannot open $url")
        else -> File(url.removePrefix("file://")).readText()
    }
}
