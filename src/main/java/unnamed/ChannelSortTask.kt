package unnamed

import kotlinx.coroutines.CoroutineScope

/** The body of TeamPlayClient.requestChannelSort: the channel order of one group. */
class ChannelSortTask(
    @JvmField val client: TeamPlayClient,
    @JvmField val accessToken: String,
    @JvmField val slot: Int,
    @JvmField val groupId: Long,
    @JvmField val channelIds: List<*>,
) : suspend (CoroutineScope) -> Result<Any?> {

    override suspend fun invoke(scope: CoroutineScope): Result<Any?> =
        client.sortChannelsInGroup(accessToken, slot, groupId, channelIds, false)
}
