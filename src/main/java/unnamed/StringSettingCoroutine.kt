package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Saves one of the settings panel's player choices, chosen by kind: 0 the audio output, 1 the video
 * decoder, 2 the audio decoder. Java callers launch it on the panel's scope.
 */
class StringSettingCoroutine(
    private val owner: SettingsPanelController,
    private val value: String,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val key = when (kind) {
            0 -> PlayerSettingsRepository.AUDIO_OUTPUT
            1 -> PlayerSettingsRepository.DECODER_MODE
            2 -> PlayerSettingsRepository.AUDIO_DECODER_MODE
            else -> throw IllegalStateException("No player choice $kind")
        }
        val store = owner.prefs.settingsRepository.playerSettings
        withContext(store.dispatcher) { store.save(key, value) }
    }
}
