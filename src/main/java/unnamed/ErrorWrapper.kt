package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector that throws [e] on every emission, so an action run after a failure cannot emit.
 */
class ErrorWrapper(@JvmField val e: Throwable) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw e
    }
}
