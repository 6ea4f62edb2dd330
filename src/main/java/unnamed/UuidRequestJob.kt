/*
 * Wraps one payment request as a suspend job for a coroutine scope. The constructor that callers
 * pick fixes the kind, and invoke dispatches on it to buyPackage or paymentInit, returning the
 * client's Result unchanged.
 */
package unnamed

import java.util.UUID
import kotlinx.coroutines.CoroutineScope

// Kind 0 sends with a freshly generated request id, kind 1 sends without one.
class UuidRequestJob private constructor(
    val kind: Int,
    val client: TeamPlayClient,
    val serverHost: String,
    val timeoutMillis: Long,
    val authToken: String,
    val profileName: String,
    val name: String
) : suspend (CoroutineScope) -> Result<Any?> {

    /**
     * Takes authToken before timeoutMillis; only this String-then-Long order selects kind 0.
     */
    constructor(
        client: TeamPlayClient,
        serverHost: String,
        authToken: String,
        timeoutMillis: Long,
        profileName: String,
        name: String
    ) : this(0, client, serverHost, timeoutMillis, authToken, profileName, name)

    /**
     * Takes timeoutMillis before authToken, which selects kind 1 and the paymentInit call.
     */
    constructor(
        client: TeamPlayClient,
        serverHost: String,
        timeoutMillis: Long,
        authToken: String,
        profileName: String,
        name: String
    ) : this(1, client, serverHost, timeoutMillis, authToken, profileName, name)

    override suspend fun invoke(scope: CoroutineScope): Result<Any?> {
        return when (kind) {
            0 -> {
                // A new id is generated on every invoke, so running the same job twice sends two
                // different ids.
                val uuid = UUID.randomUUID().toString()
                client.buyPackage(serverHost, authToken, timeoutMillis, profileName, name, uuid, false)
            }
            else -> client.paymentInit(serverHost, timeoutMillis, authToken, profileName, name, false)
        }
    }
}
