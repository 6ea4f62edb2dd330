package unnamed

import android.widget.Toast
import com.example.teamplayer.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

/**
 * List refresh bodies, picked by kind (other areas add theirs). Kind 1 (first: the PlayerViewModel2,
 * second: a group id): the channel list's group is loaded again from the stored playlist (the
 * kept lists dropped, the categories and the shown category reloaded), and the user is told.
 * Kind 9 (first: a flow): collects it.
 */
class ListCombineTask(
    private val first: Any?,
    private val second: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> {
                val viewModel = first as PlayerViewModel2
                val groupId = second as String
                val cache = viewModel.playbackState ?: return
                cache.reloadAfterEdit()
                val app = viewModel.application
                Toast.makeText(app, app.getString(R.string.ctx_group_refreshed, groupId), Toast.LENGTH_SHORT).show()
            }
            // Kind 9 (first: a flow, ShellLaunchContinuation's combined list flow): collects it, so
            // its onEach collector runs for every value.
            9 -> (first as kotlinx.coroutines.flow.Flow<*>).collect()
            else -> throw IllegalStateException("ListCombineTask kind $kind is not in this build")
        }
    }
}
