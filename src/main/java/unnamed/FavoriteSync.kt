package unnamed

/**
 * ApiSession.syncFavorites' job (token, channel id, favourite flag): the channel is added to or
 * removed from the account's favourites at the backend (/v3/teamplayer/favorites/add|remove through
 * FavoriteUpdater, with the session's CSRF token).
 */
class FavoriteSync(
    @JvmField val api: ApiSession,
    @JvmField val accessToken: String,
    @JvmField val channelId: Long,
    @JvmField val favorite: Boolean,
) {
    suspend fun invokeSuspend(): Result<Unit> =
        api.favoriteRequest(accessToken, channelId, favorite).map { }
}
