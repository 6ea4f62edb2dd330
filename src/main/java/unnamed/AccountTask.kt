package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * COMPILE-ONLY STAND-IN for the bodies of TeamPlayClient.loadDetails (kind 0, /v3/packages) and
 * loadSummary (kind 1, /v3/fund/payment-systems), which are CatalogFetchContinuation(client,
 * token, null, kind) (payments area). Until that file joins, it fails with "not_joined" without
 * a request.
 */
class AccountTask(
    @JvmField val client: TeamPlayClient,
    @JvmField val accessToken: String,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Result<Any?> {

    override suspend fun invoke(scope: CoroutineScope): Result<Any?> =
        Result.failure(ApiError(0, "not_joined", "The catalog request (CatalogFetchContinuation kind $kind) is not in this build"))
}
