/*
 * Waits for playlist sources to appear, then starts an EPG cache refresh for them on the loader's
 * scope. It may first invalidate the channel cache, polls the aggregator up to three times, stores
 * the new source count and waits on awaitSettled before launching.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class SourceRetryLoader(
    private val invalidateCache: Boolean,
    private val syncManager: PlaylistSyncManager
) {
    suspend fun run() {
        if (invalidateCache) {
            syncManager.invalidateChannelCacheForRefresh()
        }
        delay(3000L)
        var countsBySource: Set<String> = emptySet()
        var attempt = 0
        // Up to three attempts, waiting after each empty result
        while (attempt < 3) {
            val intervalMinutes = syncManager.settings.sourceRetryIntervalMinutes.first()
            countsBySource = syncManager.aggregator.aggregate(intervalMinutes)
            if (countsBySource.isNotEmpty()) break
            attempt++
            delay(2000L)
        }
        // Three empty results end the run with lastSourceCount unchanged.
        if (countsBySource.isEmpty()) {
            return
        }
        val refreshedSources = syncManager.lastSourceCount
        syncManager.lastSourceCount = countsBySource.size
        // More sources than on the previous run force a reload
        val shouldReloadXmlTv = refreshedSources > 0 && countsBySource.size > refreshedSources
        syncManager.awaitSettled(4000L)
        val xmlLoader = syncManager.xmlLoader
        val sources = countsBySource
        xmlLoader.scope.launch {
            EpgCacheRefresher(xmlLoader, shouldReloadXmlTv, sources).run()
        }
    }
}
