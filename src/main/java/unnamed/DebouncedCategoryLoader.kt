package unnamed

import android.widget.Toast
import com.example.teamplayer.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Category loads of the channel list, picked by kind (other areas add theirs). Kind 3 (first: a
 * RemoveItem of the hidden categories page, second: the ContextMenuController): the hidden category
 * or channel is shown again and the lists reloaded.
 */
class DebouncedCategoryLoader(
    private val first: Any?,
    private val second: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            3 -> {
                val item = first as RemoveItem
                val controller = second as ContextMenuController
                val cache = controller.viewModel.playbackState ?: return
                if (item.channelId != 0L) {
                    cache.setChannelHidden(item.channelId, false)
                    cache.reloadAfterEdit()
                } else {
                    cache.showCategory(item.key)
                }
                val activity = controller.activity
                Toast.makeText(activity, activity.getString(R.string.ctx_category_shown, item.label), Toast.LENGTH_SHORT).show()
            }
            else -> throw IllegalStateException("DebouncedCategoryLoader kind $kind is not in this build")
        }
    }
}
