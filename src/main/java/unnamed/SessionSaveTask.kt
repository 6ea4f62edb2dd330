/*
 * Puts one session into DataStore preferences under TeamPlayClient's keys. Setting a key replaces
 * any value stored before, so a new login overwrites the previous session field by field.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences

/** Writes a session and its access-token expiry (ms since the epoch) into the session DataStore. */
class SessionSaveTask(
    @JvmField val session: AuthTokens,
    @JvmField val accessExpiresAt: Long,
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[TeamPlayClient.ACCESS_TOKEN_KEY] = session.accessToken
        prefs[TeamPlayClient.REFRESH_TOKEN_KEY] = session.refreshToken
        prefs[TeamPlayClient.USER_ID_KEY] = session.userId
        prefs[TeamPlayClient.USER_LOGIN_KEY] = session.userLogin
        prefs[TeamPlayClient.SESSION_ID_KEY] = session.sessionId
        prefs[TeamPlayClient.SHOW_SUBSCRIPTION_KEY] = session.showSubscription
        // The expiry comes from the constructor and not from AuthTokens, so SessionMigrationTask
        // can pass in the value it reads from LegacySession.
        prefs[TeamPlayClient.ACCESS_EXPIRES_AT_KEY] = accessExpiresAt
    }
}
