package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * A job of the main view model after the settings panel saved a player setting, chosen by kind:
 * 0 reads the tunnelling seek reset back into the view model's copy, 3 the auto-frame-rate switch.
 */
class ViewModelTask(
    private val vm: PlayerViewModel2,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val data = vm.settingsRepository.playerSettings.dataStore.data.first()
        when (kind) {
            0 -> vm.tunnelingSeekReset.value = data[PlayerSettingsRepository.TUNNELING_SEEK_RESET] ?: false
            3 -> vm.autoFrameRate.value = data[PlayerSettingsRepository.AUTO_FRAME_RATE] ?: false
            else -> throw IllegalStateException("No view model job $kind")
        }
    }
}
