package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A job of the guide's sync, chosen by kind: 23 checks the guide (EpgCacheRefresher, not forced)
 * for the sync's sources, so a guide older than its maximum age, or never updated, is loaded again
 * with the current day range.
 */
class SyncTask(
    private val sync: SyncController,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            23 -> EpgCacheRefresher(sync.loader, false, sync.sources).run()
            else -> throw IllegalStateException("No guide sync job $kind")
        }
    }
}
