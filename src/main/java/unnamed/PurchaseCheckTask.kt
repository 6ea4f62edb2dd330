package unnamed

import kotlinx.coroutines.CoroutineScope

/** The body of TeamPlayClient.requestPurchase: a first (not retried) price check of a package. */
class PurchaseCheckTask(
    @JvmField val client: TeamPlayClient,
    @JvmField val accessToken: String,
    @JvmField val userId: String,
    @JvmField val packageId: Long,
    @JvmField val fromDate: String,
    @JvmField val toDate: String,
    @JvmField val autoSetLength: Int,
) : suspend (CoroutineScope) -> Result<Any?> {

    override suspend fun invoke(scope: CoroutineScope): Result<Any?> =
        client.checkPurchase(accessToken, userId, packageId, fromDate, toDate, autoSetLength, false)
}
