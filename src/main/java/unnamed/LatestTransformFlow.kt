package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow

/**
 * Runs [transform] for each value of [upstream]; a newer value cancels the block still running
 * for the previous one (transformLatest, whose flow class kotlinx.coroutines keeps internal).
 * Values go downstream through a channel, so the blocks never emit there themselves.
 */
internal class LatestTransformFlow(
    private val upstream: Flow<Any?>,
    val transform: suspend FlowCollector<Any?>.(Any?) -> Unit
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        channelFlow {
            val sending = FlowCollector<Any?> { send(it) }
            upstream.collect(latestValueCollector(this, sending))
        }.collect(collector)
    }
}
