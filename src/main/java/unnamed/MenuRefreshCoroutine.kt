package unnamed

import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.example.teamplayer.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Kind 0 (after the menu shows a page): once the page is laid out, its focused row is scrolled into
 * view. Kind 1: the page of hidden categories and channels, one row per category or channel that
 * restores it; with none hidden the menu closes with a toast.
 */
class MenuRefreshCoroutine(
    private val controller: ContextMenuController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val activity = controller.activity
        when (kind) {
            0 -> {
                delay(50L)
                val list = controller.popupView?.findViewById<RecyclerView>(R.id.rvContextItems) ?: return
                val focused = if (controller.menuState == MenuLevel.ICON_PICKER) {
                    controller.iconAdapter?.focusedIndex
                } else {
                    controller.menuAdapter?.focusedPosition
                }
                if (focused != null && focused >= 0) list.scrollToPosition(focused)
            }
            1 -> {
                val cache = controller.viewModel.playbackState ?: return
                val hidden = cache.hiddenCategories()
                val channels = cache.hiddenChannels()
                if (!controller.menuOpen) return
                if (hidden.isEmpty() && channels.isEmpty()) {
                    Toast.makeText(activity, activity.getString(R.string.ctx_no_hidden), Toast.LENGTH_SHORT).show()
                    controller.dismissMenu()
                    return
                }
                val rows = hidden.map { RemoveItem(R.drawable.ic_restore, it, it, false) } +
                    channels.map { RemoveItem(R.drawable.ic_restore, it.id.toString(), it.name, false, it.id) }
                controller.showPopup(activity.getString(R.string.ctx_hidden_title), rows, null)
            }
            else -> throw IllegalStateException("MenuRefreshCoroutine kind $kind is not in this build")
        }
    }
}
