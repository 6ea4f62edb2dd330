package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The body of TeamPlayClient.startFunding: the payment calculation, which is
 * TeamPlayClient.fetchPaymentCalc in PaymentCalcJob.kt (payments area).
 */
class FundingTask(
    @JvmField val client: TeamPlayClient,
    @JvmField val accessToken: String,
    @JvmField val psId: Long,
    @JvmField val fundAmount: String,
    @JvmField val psPayAmount: String,
) : suspend (CoroutineScope) -> Result<Any?> {

    override suspend fun invoke(scope: CoroutineScope): Result<Any?> =
        client.fetchPaymentCalc(accessToken, psId, fundAmount, psPayAmount)
}
