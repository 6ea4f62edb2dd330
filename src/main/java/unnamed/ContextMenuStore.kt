package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.example.teamplayer.data.local.dao.ChannelPlaybackPrefsDao
import kotlin.coroutines.cancellation.CancellationException

/**
 * What the channel and category context menus keep: a category's chosen icon in [prefs]
 * ("icon_" + category id: the IconOption key) and a channel's playback options in the database
 * (table channel_playback_prefs, through [dao]).
 */
open class ContextMenuStore(context: Context, private val dao: ChannelPlaybackPrefsDao) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("context_menu", Context.MODE_PRIVATE)

    /** The options stored for the channel; the defaults when there are none or they can't be read. */
    suspend fun loadOptions(channelId: Long): PlaybackOptions {
        if (channelId <= 0L) return PlaybackOptions()
        return try {
            dao.getByChannelId(channelId)?.toPlaybackOptions() ?: PlaybackOptions()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            PlaybackOptions()
        }
    }

    /**
     * Stores options for the channel. With dropDefaults, options that override nothing remove the
     * channel's row instead of storing one.
     */
    suspend fun saveOptions(channelId: Long, options: PlaybackOptions, dropDefaults: Boolean) {
        if (channelId <= 0L) return
        if (dropDefaults && options == PlaybackOptions()) {
            dao.deleteByChannelId(channelId)
        } else {
            dao.upsert(options.toEntity(channelId))
        }
    }
}
