package unnamed

import android.content.Context
import com.example.teamplayer.R

/**
 * The subscription screen's backend calls, on TeamPlayClient's CSRF-protected role ([api]), each
 * made with the account's current access token from [token]; without a token a call fails with
 * 401 "no_token" and sends nothing.
 */
class SubscriptionClient(private val api: TeamPlayClient, private val token: suspend () -> String?) {

    /** With the token of the session store (TeamPlayClient's session role). */
    constructor(api: TeamPlayClient, session: TeamPlayClient) : this(api, { session.getValidToken() })

    /** The service packages (/v3/packages). */
    suspend fun loadPackages(): Result<List<ServicePackage>> =
        call { api.loadDetails(it) }.map { list -> (list as List<*>).map { it as ServicePackage } }

    /** The payment types and the usable payment systems (/v3/fund/payment-systems). */
    suspend fun loadSystems(): Result<Metadata3> = call { api.loadSummary(it) }.map { it as Metadata3 }

    /** The price check of a package for len months, the dates set by the server when from and to are blank. */
    suspend fun loadPrice(accountId: String, planId: Long, from: String, to: String, len: Int): Result<PurchaseCheck> =
        call { api.requestPurchase(it, accountId, planId, from, to, len) }.map { it as PurchaseCheck }

    /** The buy of a package for the period from..to (yyyy-MM-dd), sent with a fresh idempotency key. */
    suspend fun buy(accountId: String, packageId: Long, from: String, to: String): Result<Any?> =
        call { api.fetchBalance(packageId, it, accountId, from, to) }

    /** The payment calculation of a top-up: one of the amounts (USD, or the system's currency) gives the other. */
    suspend fun paymentCalc(psId: Long, fundAmount: String, psPayAmount: String): Result<PaymentCalcResult> =
        call { api.startFunding(psId, it, fundAmount, psPayAmount) }.map { it as PaymentCalcResult }

    /** The start of a top-up's payment: the payment system's deeplink, redirect URL or HTML form. */
    suspend fun paymentInit(psId: Long, fundAmount: String, psPayAmount: String, network: String): Result<PaymentInitResult> =
        call { api.requestPaymentInit(psId, it, fundAmount, psPayAmount, network) }.map { it as PaymentInitResult }

    private suspend fun call(request: suspend (String) -> Result<Any?>): Result<Any?> {
        val accessToken = token()
            ?: return Result.failure(ApiError(401, "no_token", (api.owner as Context).getString(R.string.error_not_authorized)))
        return request(accessToken)
    }
}
