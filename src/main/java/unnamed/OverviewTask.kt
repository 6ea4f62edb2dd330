package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * COMPILE-ONLY STAND-IN for the body of TeamPlayClient.loadOverview: the sort profiles of
 * /v3/playlists/profiles, which is AsyncActionJob's task 11 (AsyncActionJob(client, token, null,
 * 11)). Until that file joins, it fails with "not_joined" without a request.
 */
class OverviewTask(
    @JvmField val client: TeamPlayClient,
    @JvmField val accessToken: String,
    @JvmField val taskId: Int,
) : suspend (CoroutineScope) -> Result<Any?> {

    override suspend fun invoke(scope: CoroutineScope): Result<Any?> =
        Result.failure(ApiError(0, "not_joined", "The profiles request (AsyncActionJob task $taskId) is not in this build"))
}
