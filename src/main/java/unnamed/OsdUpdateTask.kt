package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * The OSD's update job (kind 1, launched by OsdController.inflateLayout): runs StatusSyncJob's two
 * loops side by side, the programme title sync and the once-a-second status refresh, until the
 * job is cancelled.
 */
class OsdUpdateTask(
    private val osd: OsdController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        check(kind == 1) { "No OSD update task $kind" }
        coroutineScope {
            launch { syncProgramTitle(osd) }
            launch { syncStatus(osd) }
        }
    }
}
