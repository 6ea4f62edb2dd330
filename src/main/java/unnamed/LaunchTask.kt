package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * A player choice of the settings panel saved on the view model's scope
 * (PlayerViewModel2.launchPlayback), chosen by kind: 0 the tunneled playback mode ("auto", "on" or
 * "off"; AsyncActionJob task 7, the same save as StringValueTask's kind 7).
 */
class LaunchTask(
    private val viewModel: PlayerViewModel2,
    private val value: String,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val store = viewModel.settingsRepository.playerSettings
                withContext(store.dispatcher) { store.save(PlayerSettingsRepository.TUNNELING, value) }
            }
            else -> throw IllegalStateException("No view-model job $kind")
        }
    }
}
