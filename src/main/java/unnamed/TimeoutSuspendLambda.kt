package unnamed

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal object TimeoutSuspendLambda {

    // Emits the transformed value of every upstream element.
    fun <T, R> mapEach(transform: suspend (T) -> R): suspend FlowCollector<R>.(T) -> Unit = { value ->
        emit(transform(value))
    }

    // An inactive search yields an empty result; channel searches are forwarded as they come,
    // every other mode is debounced.
    @OptIn(FlowPreview::class)
    fun searchResults(host: SearchResultsHost): suspend FlowCollector<Any?>.(Pair<Boolean, SearchMode>) -> Unit =
        { (active, mode) ->
            val results: Flow<Any?> = if (!active) {
                // A single empty list is emitted, so collectors clear earlier results instead of
                // keeping them.
                flowOf(emptyList<Any?>())
            } else if (mode == SearchMode.Channels) {
                host.owner.viewModel.searchResults
            } else {
                // Passes a value on only after 750 ms without a newer one, so only the last of a
                // quick burst of results reaches the collector.
                host.owner.viewModel.searchResults.debounce(750L)
            }
            emitAll(results)
        }
}
