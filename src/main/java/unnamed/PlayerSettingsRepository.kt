package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The player settings of the settings panel's player section, kept in the settings DataStore under
 * the keys below.
 */
class PlayerSettingsRepository(dataStore: DataStore<Preferences>) : SettingsStore(dataStore) {

    companion object {
        /** Buffer length in seconds (5 to 120). */
        @JvmField val BUFFER_SECONDS = intPreferencesKey("buffer_seconds")
        /** Audio output: "auto", "passthrough" or "stereo". */
        @JvmField val AUDIO_OUTPUT = stringPreferencesKey("audio_output")
        /** Audio sync offset in milliseconds, -500 to 500. */
        @JvmField val AUDIO_DELAY_MS = intPreferencesKey("audio_delay_ms")
        /** Video decoder: "auto", "hw" or "sw". */
        @JvmField val DECODER_MODE = stringPreferencesKey("decoder_mode")
        /** Audio decoder: "auto", "hw" or "sw". */
        @JvmField val AUDIO_DECODER_MODE = stringPreferencesKey("audio_decoder_mode")
        @JvmField val AUTO_FRAME_RATE = booleanPreferencesKey("auto_frame_rate")
        /** Whether auto frame rate may also switch to double the content's rate. */
        @JvmField val AFR_DOUBLE_RATE = booleanPreferencesKey("afr_double_rate")
        /** Tunneled playback: "auto", "on" or "off". */
        @JvmField val TUNNELING = stringPreferencesKey("tunneling")
        @JvmField val TUNNELING_SEEK_RESET = booleanPreferencesKey("tunneling_seek_reset")
        /** Seek speed: "slow", "standard" or "fast". */
        @JvmField val SEEK_SPEED = stringPreferencesKey("seek_speed")
        /** The playback-rate probe's state, a ProbeState name (UNKNOWN until stored). */
        @JvmField val PROBE_STATE = stringPreferencesKey("probe_state")
    }

    // ---- The settings as PlaybackPrefsRepository.resolveChannelPrefs reads them (the panel's defaults) ----

    private fun <T> setting(key: Preferences.Key<T>, default: T): Flow<T> = dataStore.data.map { it[key] ?: default }

    /** Auto frame rate on or off. */
    val preWarm: Flow<Boolean> = setting(AUTO_FRAME_RATE, false)
    /** The stored ProbeState name. */
    val probeState: Flow<String> = setting(PROBE_STATE, ProbeState.UNKNOWN.name)
    /** Buffer length in seconds. */
    val bufferMode: Flow<Int> = setting(BUFFER_SECONDS, 30)
    /** Tunneled playback: "auto", "on" or "off". */
    val preferredSwMode: Flow<String> = setting(TUNNELING, "auto")
    /** Audio output: "auto", "passthrough" or "stereo". */
    val preferredAudioMode: Flow<String> = setting(AUDIO_OUTPUT, "auto")
    /** Seek speed: "slow", "standard" or "fast". */
    val subtitlePreferredLanguage: Flow<String> = setting(SEEK_SPEED, "standard")
    /** The tunnelling seek reset. */
    val pauseIfChannelDurationTimeElapsedWhenStartWatch: Flow<Boolean> = setting(TUNNELING_SEEK_RESET, false)
    /** Video decoder: "auto", "hw" or "sw". */
    val subtitleDisplaySettings: Flow<String> = setting(DECODER_MODE, "auto")
    /** Audio decoder: "auto", "hw" or "sw". */
    val subtitleDisplaySecondary: Flow<String> = setting(AUDIO_DECODER_MODE, "auto")
    /** Auto frame rate's double-rate option. */
    val savePlaybackProgress: Flow<Boolean> = setting(AFR_DOUBLE_RATE, false)
}
