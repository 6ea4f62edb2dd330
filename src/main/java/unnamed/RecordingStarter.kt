/*
 * Runs RecordingStartAction in the given coroutine context with the request, both flags and the
 * callback, and returns its result.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class RecordingStarter(
    private val context: CoroutineContext,
    private val source: RecordingRequest,
    private val forceRefresh: Boolean,
    private val includeArchive: Boolean,
    private val callback: (RecordingItem) -> Unit
) {
    suspend fun start() = withContext(context,
        RecordingStartAction(source, forceRefresh, includeArchive, callback, null)
    )
}
