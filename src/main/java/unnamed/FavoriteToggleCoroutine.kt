package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Makes the channel a favourite or no longer one (kind 1): stored in the database and shown at once
 * in the channel list (its favourites category reloaded), then sent to the backend through the
 * channel switcher when the user is signed in and the channel is the backend's (a channel of an
 * M3U list has no backend id and stays local).
 */
class FavoriteToggleCoroutine(
    private val cache: Cache,
    private val program: ProgramInfo2,
    private val favorite: Boolean,
    private val channelSwitcher: ChannelSwitcher?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        check(kind == 1) { "FavoriteToggleCoroutine kind $kind is not in this build" }
        val channel = program as? ChannelItem ?: return
        cache.setFavorite(channel, favorite)
        val switcher = channelSwitcher ?: return
        val token = switcher.accessToken.invoke() ?: return
        if (channel.backendChannelId != 0L) {
            switcher.api.syncFavorites(token, channel.backendChannelId, favorite)
        }
    }
}
