package unnamed

/**
 * The price check of a package (POST /v3/sales/new, userAction "check"): price in USD, days,
 * balances (null when the server sent none), whether the balance is enough, the discount in
 * percent when above zero, and the period as yyyy-MM-dd; or only [error] when the check failed.
 */
data class PurchaseCheck(
    @JvmField val price: Double = 0.0,
    @JvmField val days: Int = 0,
    @JvmField val currentBalance: Double? = null,
    @JvmField val finalBalance: Double? = null,
    @JvmField val needAmount: Double? = null,
    @JvmField val enough: Boolean = false,
    @JvmField val discount: Double? = null,
    @JvmField val buyFrom: String? = null,
    @JvmField val buyTo: String? = null,
    @JvmField val error: String? = null,
)
