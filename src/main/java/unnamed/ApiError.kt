package unnamed

/**
 * A failed backend call, carried in a Result: the HTTP status (0 when no reply came), a short
 * error type such as "network_error" or the server's error code, and a text for the user.
 */
class ApiError(
    @JvmField val code: Int,
    @JvmField val type: String,
    override val message: String,
) : Exception(message) {
    override fun toString(): String = "ApiError(code=$code, type=$type, message=$message)"
}

/** TeamPlayClient's name for the same failure. */
typealias ApiException = ApiError
