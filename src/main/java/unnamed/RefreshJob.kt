package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** After the guide's day range changed in the settings panel: reads it into the main view model. */
class RefreshJob(
    private val vm: PlayerViewModel2,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        vm.epgDays.value = vm.settingsRepository.overlaySettings.epgDays.first()
    }
}
