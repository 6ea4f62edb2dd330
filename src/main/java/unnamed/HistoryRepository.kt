package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** The viewing history's store: the settings DataStore that QuickStartStore shares with it. */
class HistoryRepository(val dataStore: DataStore<Preferences>)
