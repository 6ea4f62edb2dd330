package unnamed

/**
 * The tokens of a login session as the backend issues them (login by code and refresh): access
 * and refresh token, user id and login, session id, the lifetimes in seconds (3600 and 2592000
 * when the server names none) and whether the subscription screen is shown.
 */
data class AuthTokens(
    @JvmField val accessToken: String,
    @JvmField val refreshToken: String,
    @JvmField val userId: Long,
    @JvmField val userLogin: String,
    @JvmField val sessionId: String,
    @JvmField val expiresIn: Int = 3600,
    @JvmField val refreshExpiresIn: Int = 2592000,
    @JvmField val showSubscription: Boolean = true,
) {
    /** The name the menu shows for the user: the login. */
    val displayName: String get() = userLogin

    companion object {
        /** Reads the "data" object of an exchange or refresh reply; missing required fields throw JSONException. */
        @JvmStatic
        fun fromJson(data: org.json.JSONObject): AuthTokens = AuthTokens(
            data.getString("accessToken"),
            data.getString("refreshToken"),
            data.getLong("userId"),
            data.getString("userLogin"),
            data.getString("sessionId"),
            data.optInt("accessExpiresIn", 3600),
            data.optInt("refreshExpiresIn", 2592000),
            data.optBoolean("showSubscription", true),
        )
    }
}
