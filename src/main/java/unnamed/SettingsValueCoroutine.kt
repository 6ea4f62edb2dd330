package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Saves one numeric setting of the settings panel, chosen by kind: 0 the recent channel count
 * (0 turns the list off), 1 the guide refresh hours, 2 the buffer seconds, 3 the screensaver delay
 * (0 turns it off), 4 the audio sync offset in ms, 5 the guide offset in minutes. Java callers
 * launch it on the panel's scope.
 */
class SettingsValueCoroutine(
    private val owner: SettingsPanelController,
    private val value: Int,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    /** The screensaver delay row: saves the delay the panel has selected now. */
    constructor(owner: SettingsPanelController, completion: Continuation<*>?) :
        this(owner, owner.hideDelayValues[owner.hideDelayIndex], completion, 3)

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = owner.prefs.settingsRepository
        when (kind) {
            0 -> {
                val store = repository.uiSettings
                withContext(store.dispatcher) { store.save(QuickStartStore.RECENT_CHANNEL_COUNT, value) }
            }
            1 -> {
                val store = repository.overlaySettings
                withContext(store.dispatcher) { store.save(OverlaySettingsRepository.EPG_REFRESH_HOURS, value) }
            }
            2 -> {
                val store = repository.playerSettings
                withContext(store.dispatcher) { store.save(PlayerSettingsRepository.BUFFER_SECONDS, value) }
            }
            3 -> {
                val store = repository.uiSettings
                withContext(store.dispatcher) {
                    // 0 only switches the screensaver off, so the last delay comes back with it.
                    store.save(AppSettings.screensaverEnabledKey, value > 0)
                    if (value > 0) {
                        store.save(AppSettings.screensaverDelaySecKey, value)
                    }
                }
            }
            4 -> {
                val store = repository.playerSettings
                withContext(store.dispatcher) { store.save(PlayerSettingsRepository.AUDIO_DELAY_MS, value) }
            }
            5 -> {
                val store = repository.overlaySettings
                withContext(store.dispatcher) { store.save(OverlaySettingsRepository.EPG_OFFSET_MINUTES, value) }
            }
            else -> throw IllegalStateException("No numeric setting $kind")
        }
    }
}
