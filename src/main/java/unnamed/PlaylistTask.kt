package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The bodies of TeamPlayClient.fetchPlaylist (kind 0) and loadPackages (kind 1), (token, id, int)
 * calls: FavoriteUpdater.add and remove (/v3/teamplayer/favorites/add|remove) with the channel id
 * and the slot.
 */
class PlaylistTask(
    @JvmField val client: TeamPlayClient,
    @JvmField val accessToken: String,
    @JvmField val channelId: Long,
    @JvmField val slot: Int,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Result<Any?> {

    override suspend fun invoke(scope: CoroutineScope): Result<Any?> =
        if (kind == 0) FavoriteUpdater.add(client, accessToken, channelId, slot)
        else FavoriteUpdater.remove(client, accessToken, channelId, slot)
}
