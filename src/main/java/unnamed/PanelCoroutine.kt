package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop

/**
 * A panel's coroutine, by kind. 1 (owner the channel panel, a PanelLayer, as it closes): the
 * category list selects the stored category again. 10 (owner the sort panel, as it shows; its
 * pendingAnimation, cancelled on dismiss): the options follow the sort profiles and the chosen
 * slot while the panel is open.
 */
class PanelCoroutine(
    private val owner: Any,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> (owner as PanelLayer).viewModel?.playbackState?.updateGroupSelection()
            10 -> {
                val panel = owner as SortPanelController
                val viewModel = panel.viewModel
                // The panel was filled just before this starts: only later changes refill it.
                combine(viewModel.profilesFlow.state, viewModel.selectedIndexFlow.state) { _, _ -> Unit }
                    .drop(1)
                    .collect { panel.populateSortOptions(true) }
            }
            else -> throw IllegalStateException("No panel coroutine $kind")
        }
    }
}
