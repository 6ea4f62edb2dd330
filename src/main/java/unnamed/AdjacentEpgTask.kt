package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Looks up, in the OSD data source's guide (client.engine, an XmlLoader), the programmes on air of
 * the channel at [index] of [channels] and of the next [AHEAD] channels the user is moving to
 * ([direction] +1 or -1, wrapping around the list), so that the OSD's previews find them.
 */
class AdjacentEpgTask(
    private val client: TeamPlayClient,
    private val channels: List<*>,
    private val index: Int,
    private val direction: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (channels.isEmpty()) return
        val step = if (direction < 0) -1 else 1
        val wanted = (0..AHEAD).map { channels[Math.floorMod(index + it * step, channels.size)] }
            .filterIsInstance<ProgramInfo2>()
            .distinctBy { it.id }
        (client.engine as XmlLoader).loadNowPrograms(wanted)
    }

    companion object {
        /** How many channels past the current one are looked up. */
        const val AHEAD = 3
    }
}
