package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Applies the sort profile [profileId] chosen in the profile list: it becomes the view model's
 * sort slot, which the playlist sync orders the channels by. An id that is not a number changes
 * nothing. The recovered call passes no continuation and a defaults mask, neither used.
 */
class ShellTask(
    private val viewModel: PlayerViewModel2,
    private val profileId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") mask: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val slot = profileId.trim().toIntOrNull() ?: return
        viewModel.appliedSortSlot = slot
        viewModel.sortProfileId.value = slot
    }
}
