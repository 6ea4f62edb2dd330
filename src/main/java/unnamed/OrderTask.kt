package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Two jobs told apart by the order of the constructor's arguments. (client, token, slot, ids):
 * the body of TeamPlayClient.requestGroupSort, the group order of a slot. (slot, ids, client,
 * token): the body of savePlaylistOrder, which the recovered sources do not show; that one is a
 * COMPILE-ONLY STAND-IN and fails with "not_joined" without a request.
 */
class OrderTask private constructor(
    @JvmField val kind: Int,
    @JvmField val client: TeamPlayClient,
    @JvmField val accessToken: String,
    @JvmField val slot: Int,
    @JvmField val ids: List<*>,
) : suspend (CoroutineScope) -> Result<Any?> {

    constructor(client: TeamPlayClient, accessToken: String, slot: Int, groupIds: List<*>) :
        this(0, client, accessToken, slot, groupIds)

    constructor(slot: Int, ids: List<*>, client: TeamPlayClient, accessToken: String) :
        this(1, client, accessToken, slot, ids)

    override suspend fun invoke(scope: CoroutineScope): Result<Any?> = when (kind) {
        0 -> client.sortGroups(accessToken, slot, ids, false)
        else -> Result.failure(ApiError(0, "not_joined", "savePlaylistOrder is not in this build"))
    }
}
