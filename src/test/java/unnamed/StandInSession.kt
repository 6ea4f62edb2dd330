package unnamed

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking

/**
 * Tests of the jobs that follow the login begin behind its precheck (which always refuses): a session
 * for the stand-in's code, stored as the code after the check stores it, so the start opens no login.
 */
fun signInBehindThePrecheck(app: Application) = runBlocking {
    val api = AccountApi(app, TlsClientFactory.INSTANCE.getClient(app), TlsClientFactory.getBaseUrl())
    TeamPlayClient(app, app.getSharedPreferences("session", Context.MODE_PRIVATE), lazy { api })
        .storeSession(api.exchangeCode("123456", "TeamPlay Android").getOrThrow() as AuthTokens)
}

/** The session store outlives a test's app (one DataStore a process): no session is left for the next test. */
fun clearSession(app: Application) {
    runBlocking { app.sessionDataStore.edit { it.clear() } }
}
