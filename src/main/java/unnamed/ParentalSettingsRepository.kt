package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** The parental lock's settings in the settings DataStore. */
class ParentalSettingsRepository(dataStore: DataStore<Preferences>) : SettingsStore(dataStore) {

    companion object {
        /** Whether the parental lock is on. */
        @JvmField val LOCK_ENABLED = booleanPreferencesKey("parental_lock_enabled")
        /** What an unlock opens until it locks again: "category" or "app". */
        @JvmField val LOCK_SCOPE = stringPreferencesKey("parental_lock_scope")
    }
}
