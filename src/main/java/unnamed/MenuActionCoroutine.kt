package unnamed

import android.widget.Toast
import com.example.teamplayer.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The context menu's edits of the channel list. Built with a category (and no channel): hides the
 * category, and leaves it for all channels when it was shown. Built with a channel only: hides the
 * channel. Built with a group row: moves the channel to that group (title names it in the toast).
 */
class MenuActionCoroutine private constructor(
    private val controller: ContextMenuController,
    private val program: ProgramInfo2?,
    private val category: CategoryItem?,
    private val group: ContextMenuController.GroupItem?,
    private val title: String?,
) : suspend (CoroutineScope) -> Unit {

    /** Hides category, or program when there is no category. */
    constructor(program: ProgramInfo2?, controller: ContextMenuController, category: CategoryItem?, completion: Continuation<*>?) :
        this(controller, program, category, null, null)

    /** Moves program to group. */
    constructor(
        controller: ContextMenuController,
        program: ProgramInfo2,
        group: ContextMenuController.GroupItem,
        title: String,
        completion: Continuation<*>?,
    ) : this(controller, program, null, group, title)

    override suspend fun invoke(scope: CoroutineScope) {
        val activity = controller.activity
        val cache = controller.viewModel.playbackState ?: return
        when {
            group != null && program != null -> {
                cache.updateChannelGroup(program.id, group.key)
                cache.reloadAfterEdit()
                Toast.makeText(activity, activity.getString(R.string.ctx_moved_to_group, program.name, title), Toast.LENGTH_SHORT).show()
            }
            category != null -> {
                cache.setCategoryHidden(category.id)
                if (cache.requestedCategory == category.id) {
                    cache.selectCategory("__all__")
                } else {
                    cache.reloadAfterEdit()
                }
                Toast.makeText(activity, activity.getString(R.string.ctx_category_hidden, category.label), Toast.LENGTH_SHORT).show()
            }
            program != null -> {
                cache.setChannelHidden(program.id, true)
                cache.reloadAfterEdit()
                Toast.makeText(activity, activity.getString(R.string.ctx_channel_hidden, program.name), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
