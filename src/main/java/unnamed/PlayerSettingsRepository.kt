package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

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
    }
}
