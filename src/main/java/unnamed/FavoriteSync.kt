package unnamed

/**
 * COMPILE-ONLY STAND-IN for ApiSession.syncFavorites' job (token, channel id, favourite flag),
 * whose body the recovered sources do not show. It fails with "not_joined" without a request.
 */
class FavoriteSync(
    @JvmField val api: ApiSession,
    @JvmField val accessToken: String,
    @JvmField val channelId: Long,
    @JvmField val favorite: Boolean,
) {
    suspend fun invokeSuspend(): Result<Unit> =
        Result.failure(ApiError(0, "not_joined", "FavoriteSync is not in this build"))
}
