package unnamed

import kotlinx.coroutines.flow.FlowCollector

object NetworkUtils {

    /**
     * Runs [action] for [cause] with [collector]. Should the action throw something else, [cause]
     * is added to it as suppressed before it is rethrown.
     */
    @JvmStatic
    suspend fun runCompletion(collector: FlowCollector<Any?>, action: OnError, cause: Throwable?) {
        try {
            action.handle(collector, cause)
        } catch (e: Throwable) {
            if (cause != null && cause !== e) {
                e.addSuppressed(cause)
            }
            throw e
        }
    }
}
