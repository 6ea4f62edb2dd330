package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * COMPILE-ONLY STAND-IN for the bodies of TeamPlayClient.fetchPlaylist (kind 0) and loadPackages
 * (kind 1), (token, id, int) calls that by their shape look like FavoriteUpdater.add and remove
 * (channels area, /v3/teamplayer/favorites/add|remove). Until that joins, it fails with
 * "not_joined" without a request.
 */
class PlaylistTask(
    @JvmField val client: TeamPlayClient,
    @JvmField val accessToken: String,
    @JvmField val channelId: Long,
    @JvmField val slot: Int,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Result<Any?> {

    override suspend fun invoke(scope: CoroutineScope): Result<Any?> =
        Result.failure(ApiError(0, "not_joined", "The favourites request (kind $kind) is not in this build"))
}
