package unnamed

/**
 * COMPILE-ONLY STAND-IN for ApiSession.updateProfile's job (token, profile, PIN), whose body the
 * recovered sources do not show. It fails with "not_joined" without a request.
 */
class ProfileUpdate(
    @JvmField val api: ApiSession,
    @JvmField val accessToken: String,
    @JvmField val profile: StreamInfo,
    @JvmField val pin: String,
) {
    suspend fun invokeSuspend(): Result<Unit> =
        Result.failure(ApiError(0, "not_joined", "ProfileUpdate is not in this build"))
}
