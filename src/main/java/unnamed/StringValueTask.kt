package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Saves a named choice of the settings panel, chosen by kind: 7 the tunneled playback mode
 * ("auto", "on" or "off"). Java callers launch it on the panel's scope.
 */
class StringValueTask(
    private val owner: SettingsPanelController,
    private val value: String,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            7 -> {
                val store = owner.prefs.settingsRepository.playerSettings
                withContext(store.dispatcher) { store.save(PlayerSettingsRepository.TUNNELING, value) }
            }
            else -> throw IllegalStateException("No named choice $kind")
        }
    }
}
