package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends every collected value to the owner's channel.
 * Variants other than 0 replace null with the null marker.
 */
class FlowCollectorAdapter(
    private val owner: ProducerScope<Any?>,
    private val switchId: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Variant 0 forwards null unchanged. Any other switchId sends NULL_MARKER instead.
        when (switchId) {
            0 -> owner.channel.send(value)
            else -> owner.channel.send(value ?: NULL_MARKER)
        }
    }
}
