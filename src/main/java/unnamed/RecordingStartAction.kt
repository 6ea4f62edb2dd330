package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The body RecordingStarter runs on its dispatcher: starts [source]'s recording on its recorder
 * (RecordingController.start; [forceRefresh] stops a running recording first, [includeArchive]
 * records until the stream ends, as an archive programme needs, instead of until the programme's
 * end) and hands [callback], on that dispatcher, what it gives: the stored recording, or the
 * request with status FAILED when the picked storage is not there. Callers pass null for
 * [completion], as for a coroutine body; it is not used.
 */
class RecordingStartAction(
    private val source: RecordingRequest,
    private val forceRefresh: Boolean,
    private val includeArchive: Boolean,
    private val callback: (RecordingItem) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> RecordingItem {
    override suspend fun invoke(scope: CoroutineScope): RecordingItem {
        val result = source.recorder.start(source.recording, forceRefresh, includeArchive)
        callback(result)
        return result
    }
}
