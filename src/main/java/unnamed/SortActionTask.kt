package unnamed

import kotlinx.coroutines.CoroutineScope

/** The body of TeamPlayClient.requestSortAction: one sort action on a playlist slot. */
class SortActionTask(
    @JvmField val client: TeamPlayClient,
    @JvmField val accessToken: String,
    @JvmField val slot: Int,
    @JvmField val action: String,
    @JvmField val params: Map<*, *>,
) : suspend (CoroutineScope) -> Result<Any?> {

    override suspend fun invoke(scope: CoroutineScope): Result<Any?> =
        client.sortAction(accessToken, slot, action, params, false)
}
