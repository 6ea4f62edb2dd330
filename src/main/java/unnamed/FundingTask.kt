package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * COMPILE-ONLY STAND-IN for the body of TeamPlayClient.startFunding: the payment calculation,
 * which is TeamPlayClient.fetchPaymentCalc in PaymentCalcJob.kt (payments area). Until that file
 * joins, it fails with "not_joined" without a request.
 */
class FundingTask(
    @JvmField val client: TeamPlayClient,
    @JvmField val accessToken: String,
    @JvmField val psId: Long,
    @JvmField val fundAmount: String,
    @JvmField val psPayAmount: String,
) : suspend (CoroutineScope) -> Result<Any?> {

    override suspend fun invoke(scope: CoroutineScope): Result<Any?> =
        Result.failure(ApiError(0, "not_joined", "The payment calculation (PaymentCalcJob.kt) is not in this build"))
}
