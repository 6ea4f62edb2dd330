package unnamed

/**
 * The reply of POST /v3/fund/payment-calc: the amount to pay in the payment system's currency and
 * that currency, whether the system takes only fixed amounts, its least amount (null when the
 * server sent none), and whether the top-up in USD or the amount in the system's currency is below
 * the minimum. Amounts stay as the server's strings.
 */
data class PaymentCalcResult(
    @JvmField val psPayAmount: String,
    @JvmField val currency: String,
    @JvmField val fixed: Boolean,
    @JvmField val minPayAmount: String?,
    @JvmField val tooLowFund: Boolean,
    @JvmField val tooLowPs: Boolean,
)
