package unnamed

import android.widget.Toast
import com.example.teamplayer.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The channel context menu's jobs, picked by kind:
 * 0 deletes the recording a recording row stands for; 1 hides the channel from the lists;
 * 2 opens the channel's menu (its playback options read first, for its playback page);
 * 3 drops the channel's own playback options and shows the page again with the defaults.
 */
class ItemMenuCoroutine(
    private val controller: ContextMenuController,
    private val program: ProgramInfo2,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val activity = controller.activity
        when (kind) {
            0 -> {
                val store = RecordingStore.get(activity)
                val deleted = withContext(Dispatchers.IO) {
                    store.find(program.id)?.let { store.delete(it) } ?: false
                }
                if (deleted) {
                    controller.viewModel.playbackState?.reloadAfterEdit()
                }
            }
            1 -> {
                val cache = controller.viewModel.playbackState ?: return
                cache.setChannelHidden(program.id, true)
                cache.reloadAfterEdit()
                Toast.makeText(activity, activity.getString(R.string.ctx_channel_hidden, program.name), Toast.LENGTH_SHORT).show()
            }
            2 -> {
                val options = controller.settingsStore.loadOptions(program.id)
                // The menu may have been closed or opened for another channel meanwhile.
                if (controller.selectedGroup !== program) return
                controller.playbackOptions = options
                controller.showPopup(activity.getString(R.string.ctx_channel_title, program.name), channelRows(), null)
            }
            3 -> {
                val defaults = PlaybackOptions()
                controller.settingsStore.saveOptions(program.id, defaults, true)
                controller.playbackOptions = controller.settingsStore.loadOptions(program.id)
                if (controller.menuOpen && controller.menuState == MenuLevel.PLAYBACK) {
                    controller.showPlaybackMenu(0)
                }
            }
            else -> throw IllegalStateException("ItemMenuCoroutine kind $kind is not in this build")
        }
    }

    /** The rows of the channel's menu; a recording row only offers its deletion. */
    private fun channelRows(): List<ContextMenuItem> {
        val activity = controller.activity
        if (!program.isPlayable) {
            return listOf(NextItem(R.drawable.ic_hide, "delete_recording", activity.getString(R.string.ctx_delete_recording), false))
        }
        val rows = ArrayList<ContextMenuItem>()
        rows.add(
            FavoriteItem(
                R.drawable.ic_cat_star, "favorite",
                activity.getString(if (program.isFavorite) R.string.ctx_fav_remove else R.string.ctx_fav_add),
                program.isFavorite,
            )
        )
        rows.add(MoveItem(R.drawable.ic_move_to_group, "move_to_group", activity.getString(R.string.ctx_move_to_group), false))
        // The favourites and a group keep an order of their channels (ReorderManager saves it).
        if (controller.viewModel.playbackState?.requestedCategory?.let { it == "__favorites__" || it.isNotBlank() && !it.startsWith("__") } == true) {
            rows.add(ReorderItem(R.drawable.ic_menu_sort, "reorder", activity.getString(R.string.ctx_reorder), false))
        }
        rows.add(NextItem(R.drawable.ic_hide, "hide_channel", activity.getString(R.string.ctx_hide_channel), false))
        if (program.groupId != null) {
            rows.add(RefreshItem(R.drawable.ic_restore, "refresh_group", activity.getString(R.string.ctx_refresh_group), false))
        }
        if (program.duration > 0L) {
            rows.add(BackItem(R.drawable.ic_mic, "playback_options", activity.getString(R.string.ctx_playback_options), false))
        }
        return rows
    }
}
