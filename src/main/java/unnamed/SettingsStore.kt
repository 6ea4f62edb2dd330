package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** A group of settings in the settings DataStore, written one key at a time. */
abstract class SettingsStore(val dataStore: DataStore<Preferences>) {

    /** The dispatcher the settings panel writes this group's settings on. */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /** Stores value under key. */
    suspend fun <T> save(key: Preferences.Key<T>, value: T) {
        dataStore.edit { it[key] = value }
    }
}
