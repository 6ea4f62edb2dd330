package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The bodies of TeamPlayClient.loadDetails (kind 0, the service packages of /v3/packages) and
 * loadSummary (kind 1, the payment types and systems of /v3/fund/payment-systems): they run
 * CatalogFetchContinuation(client, token, null, kind), the coroutine body the build wrote out.
 */
class AccountTask(
    @JvmField val client: TeamPlayClient,
    @JvmField val accessToken: String,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Result<Any?> {

    override suspend fun invoke(scope: CoroutineScope): Result<Any?> {
        @Suppress("UNCHECKED_CAST")
        val body = CatalogFetchContinuation(client, accessToken, null, kind) as suspend CoroutineScope.() -> Result<Any?>
        return scope.body()
    }
}
