package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * COMPILE-ONLY STAND-IN for the body of TeamPlayClient.loadSlot(token, slot), which the recovered
 * sources do not show. It fails with "not_joined" without a request.
 */
class SlotTask(
    @JvmField val client: TeamPlayClient,
    @JvmField val accessToken: String,
    @JvmField val slot: Int,
) : suspend (CoroutineScope) -> Result<Any?> {

    override suspend fun invoke(scope: CoroutineScope): Result<Any?> =
        Result.failure(ApiError(0, "not_joined", "loadSlot is not in this build"))
}
