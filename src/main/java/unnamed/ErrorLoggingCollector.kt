package unnamed

import kotlin.coroutines.coroutineContext

class ErrorLoggingCollector<T : Any?>(
    private val upstream: SourceStream<T>,
    private val downstream: OnError
) : AsyncStream<T> {
    override suspend fun collect(collector: StreamCollector<in T>) {
        try {
            upstream.collect(collector)
        } catch (e: Throwable) {
            val te = ErrorWrapper(e)
            NetworkUtils.runCompletion(te, downstream, e)
            throw e
        }
        // Normal completion: the action runs with a collector bound to the current context
        val scopedCollector = ScopedCollector(collector, coroutineContext)
        // release runs even if the handler throws.
        try {
            downstream.handle(scopedCollector, null)
        } finally {
            scopedCollector.release()
        }
    }
}
