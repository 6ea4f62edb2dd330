package unnamed

/** A session found only in the plain preferences, with its access-token expiry (ms since the epoch). */
class LegacySession(@JvmField val session: AuthTokens, @JvmField val accessExpiresAt: Long)
