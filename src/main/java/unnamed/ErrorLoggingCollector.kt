/*
 * Wraps a flow so that an OnError handler runs when collection ends. On failure, the error is
 * wrapped, passed with the handler to NetworkUtils.runCompletion, and rethrown. On success, the
 * handler gets a scoped collector and null, and the collector is released afterwards.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ErrorLoggingCollector<T : Any?>(
    private val upstream: Flow<T>,
    private val downstream: OnError
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<in T>) {
        try {
            upstream.collect(collector)
        } catch (e: Throwable) {
            val te = ErrorWrapper(e)
            NetworkUtils.runCompletion(te, downstream, e)
            throw e
        }
        // Normal completion: the action runs with a collector bound to the current context
        val scopedCollector = ScopedCollector(collector, coroutineContext)
        try {
            downstream.handle(scopedCollector, null)
        } finally {
            scopedCollector.release()
        }
    }
}
