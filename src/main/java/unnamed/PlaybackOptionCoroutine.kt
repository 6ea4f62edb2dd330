/*
 * Runs as a coroutine body that, for kind 0, has the context menu controller step the request's
 * playback option for the given programme.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Kind 0: steps the playback option of the request for the channel (updatePlaybackOptions). */
class PlaybackOptionCoroutine(
    private val controller: ContextMenuController,
    private val request: PlaybackRequest,
    private val program: ProgramInfo2,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any other kind throws IllegalStateException before anything is updated.
        check(kind == 0) { "PlaybackOptionCoroutine kind $kind is not in this build" }
        controller.updatePlaybackOptions(request, program)
    }
}
