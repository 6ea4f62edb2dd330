package unnamed

import androidx.datastore.preferences.core.MutablePreferences

/** Copies a session kept only in the plain preferences into the session DataStore. */
class SessionMigrationTask(
    @JvmField val session: AuthTokens,
    @JvmField val legacy: LegacySession,
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(prefs: MutablePreferences) {
        SessionSaveTask(session, legacy.accessExpiresAt).invoke(prefs)
    }
}
