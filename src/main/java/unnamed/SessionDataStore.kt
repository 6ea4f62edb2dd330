package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The DataStore that keeps the login session (TeamPlayClient's session store), file "session". */
val Context.sessionDataStore: DataStore<Preferences> by preferencesDataStore(name = "session")
