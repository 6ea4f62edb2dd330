package unnamed

import android.widget.Toast
import com.example.teamplayer.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Recordings' clean-up bodies, picked by kind (other areas add theirs). Kind 6: deletes every
 * recording that is not being written (RecordingStore.deleteAll, off the main thread), then
 * reloads the channel list, whose recordings category shows them, and tells the user.
 */
class ArchiveCleanupCoroutine(
    private val viewModel: PlayerViewModel2,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            6 -> {
                val store = viewModel.archiveSource
                withContext(Dispatchers.IO) { store.deleteAll() }
                viewModel.playbackState?.reloadAfterEdit()
                Toast.makeText(viewModel.application, R.string.ctx_recordings_deleted, Toast.LENGTH_SHORT).show()
            }
            else -> throw IllegalStateException("ArchiveCleanupCoroutine kind $kind is not in this build")
        }
    }
}
