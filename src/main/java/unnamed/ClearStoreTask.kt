/*
 * Removes every key from the MutablePreferences it receives, in the shape of the suspend transform
 * DataStore's edit takes.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences

/** Empties the session DataStore. */
class ClearStoreTask : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(prefs: MutablePreferences) {
        prefs.clear()
    }
}
