/*
 * Loads guide data for a list of channel names in one category, running each load as a coroutine
 * on the IO dispatcher in the caller's scope and waiting for each group to finish before the next
 * starts.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class SegmentFetchCoroutine(
    private val batches: ArrayList<String>,
    private val initialFetcher: EpgRepository,
    private val category: String
) {
    suspend fun run(scope: CoroutineScope) {
        // Ten fetches at a time; each batch finishes before the next one starts
        batches
            .chunked(10)
            .forEach { chunk: List<String> ->
                chunk.map { name ->
                    scope.async(Dispatchers.IO) { initialFetcher.epgSource.loadChannel(name, category) }
                }.awaitAll()
            }
    }
}
