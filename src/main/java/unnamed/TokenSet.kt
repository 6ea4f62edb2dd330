package unnamed

/** An access and refresh token pair read from one store, with the access token's expiry (ms since the epoch, 0 when unknown). */
class TokenSet(@JvmField val expiresAt: Long, @JvmField val accessToken: String, @JvmField val refreshToken: String)
