/*
 * Keeps or reloads the cached programme guide: it compares the time since the last update with the
 * configured age limit, then either marks the repository loaded or enqueues an XML load for the
 * given sources.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

internal class EpgCacheRefresher(
    private val loader: XmlLoader,
    private val force: Boolean,
    private val sources: Set<String>
) {
    suspend fun run() {
        val repository = this.loader.repository
        val prefs = this.loader.dispatchers
        try {
            repository.getLastXmltvUpdateMillis()
            val lastUpdateMillis = prefs.overlaySettings.lastUpdateMillis.first()
            val updateMillis = System.currentTimeMillis() - lastUpdateMillis
            val hasCache = repository.epgDao.hasPrograms()
            // With 6 hours the limit is 21,600,000 ms, so data updated seven hours ago counts as
            // stale.
            val lastUpdateIntervalHours = prefs.overlaySettings.maxAgeHours.first()
            // Cached data younger than the configured interval is kept unless a reload is forced
            val isFresh = !force && hasCache && updateMillis <= lastUpdateIntervalHours * 3600 * 1000L
            this.sources.size
            if (isFresh) {
                // A load already in progress keeps its LOADING state.
                if (repository.loadStateFlow.value != LoadState.LOADING) {
                    repository.loadStateFlow.value = LoadState.LOADED
                }
                return
            }
            val epgUrl = prefs.overlaySettings.epgUrl.first()
            val epgDays = prefs.overlaySettings.epgDays.first()
            this.loader.enqueueXmlLoad(this.sources, epgDays, epgUrl, false, if (force) "ensure-force" else "ensure")
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the catch below does not swallow it.
            throw e
        } catch (e: Exception) {
            // Errors are ignored
        }
    }
}
