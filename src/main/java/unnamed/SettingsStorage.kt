package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The app's one settings DataStore, the file "settings.preferences_pb" under the app's files.
 * Every settings repository reads and writes its keys here.
 */
val Context.settingsStorage: DataStore<Preferences> by preferencesDataStore(name = "settings")
