package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * The action a flow runs when it completes: cause is null after normal completion, else the
 * failure, and collector takes any values the action emits.
 */
fun interface OnError {
    suspend fun handle(collector: FlowCollector<Any?>, cause: Throwable?)
}
