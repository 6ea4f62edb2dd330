package unnamed

/**
 * The reply of POST /v3/fund/payment-init: the flow, its target (deeplink or redirect URL, empty
 * for HTML), the HTML form, the amount and currency to pay and the payment-system account; or an
 * ERROR flow with [error].
 */
data class PaymentInitResult(
    @JvmField val flow: PaymentFlow,
    @JvmField val target: String,
    @JvmField val html: String? = null,
    @JvmField val payAmount: String? = null,
    @JvmField val currency: String? = null,
    @JvmField val psAccount: String? = null,
    @JvmField val error: String? = null,
)
