package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import com.example.teamplayer.R

/**
 * For kind 0, owner is a ServiceRegistry and params is a request map. For kind 1, owner is a
 * NotificationHelper and params is a SubscriptionPlan. The two constructors take retries and
 * currency in opposite order but store them in the same fields.
 */
class SubscriptionPriceUpdater private constructor(
    private val kind: Int,
    private val owner: Any,
    private val productId: String,
    private val retries: Int,
    private val currency: String,
    private val params: Any
) : suspend (TaskScope) -> Any? {

    constructor(
        registry: ServiceRegistry,
        productId: String,
        retries: Int,
        currency: String,
        params: Map<String, Any?>
    ) : this(0, registry, productId, retries, currency, params)

    constructor(
        owner: NotificationHelper,
        plan: SubscriptionPlan,
        productId: String,
        currency: String,
        retries: Int
    ) : this(1, owner, productId, retries, currency, plan)

    override suspend fun invoke(scope: TaskScope): Any? {
        when (kind) {
            0 -> {
                val registry = owner as ServiceRegistry
                @Suppress("UNCHECKED_CAST")
                val map = params as Map<String, Any?>
                return registry.sendRequest(
                    productId,
                    retries,
                    currency,
                    map,
                    false
                )
            }

            else -> {
                val helper = owner as NotificationHelper
                val result = helper.services.client.loadPrice(
                    helper.accountId,
                    (params as SubscriptionPlan).id,
                    productId,
                    currency,
                    retries
                )
                val context: Context = helper.context

                // priceInfo is set before the error check, so it holds the info even when it
                // carries an error; only a failed call clears it.
                result.onSuccess { info ->
                    helper.priceInfo = info

                    val error = info.error
                    val discount = info.discount
                    val available = info.available

                    // On an error, only the message and error colour are shown, and the period
                    // text is emptied.
                    if (error != null) {
                        StringBuilder("priceCheck returned error: '").append(error).append("'")

                        helper.priceView?.text =
                            info.error

                        helper.priceView
                            ?.setTextColor(
                                -1096636
                            )

                        helper.periodView?.text =
                            ""
                    } else {
                        // "%.2f" uses the default locale, so 12.5 shows as "12.50" or "12,50"
                        // depending on it.
                        val balanceText =
                            String.format(
                                "%.2f",
                                info.amount
                            )

                        // A missing need shows as "?".
                        val needText =
                            info.need?.let {
                                String.format(
                                    "%.2f",
                                    it.toDouble()
                                )
                            } ?: "?"

                        val sb =
                            StringBuilder()

                        sb.append(
                            context.getString(
                                R.string.subs_price_balance,
                                balanceText,
                                needText
                            )
                        )

                        // The discount is truncated, so 12.9 shows as 12; zero, negative or
                        // missing values add nothing.
                        if (
                            discount != null &&
                            discount > 0.0
                        ) {
                            sb.append(
                                context.getString(
                                    R.string.subs_discount,
                                    discount.toInt()
                                )
                            )
                        }

                        // The shortfall line is added only when the purchase is not available; a
                        // missing shortfall shows as "?".
                        if (!available) {
                            val shortfallText =
                                info.shortfall?.let {
                                    String.format(
                                        "%.2f",
                                        it.toDouble()
                                    )
                                } ?: "?"

                            sb.append(
                                context.getString(
                                    R.string.subs_not_enough,
                                    shortfallText
                                )
                            )
                        }

                        helper.priceView?.text =
                            sb.toString()

                        // When not available, the text uses the same colour as the error case.
                        helper.priceView
                            ?.setTextColor(
                                if (available)
                                    -1249548
                                else
                                    -1096636
                            )

                        // When the info has no range, productId and currency fill the period's
                        // from and to dates.
                        val f =
                            info.from ?: productId

                        val t =
                            info.to ?: currency

                        val periodView =
                            helper.periodView

                        if (periodView != null) {
                            periodView.text =
                                context.getString(
                                    R.string.subs_period_range,
                                    NotificationHelper.formatDate(helper, f),
                                    NotificationHelper.formatDate(helper, t),
                                    info.days
                                )
                        }

                        helper.periodView
                            ?.setTextColor(
                                -7827292
                            )

                        val container =
                            helper.container

                        // The buy label is looked up by its tag. If the container or label is
                        // absent, refreshButtons is not called.
                        if (container != null) {
                            val btnLabel =
                                container
                                    .findViewWithTag<View>(
                                        "buy_label"
                                    ) as TextView?

                            if (btnLabel != null) {
                                btnLabel.text =
                                    if (available)
                                        context.getString(
                                            R.string.subs_buy
                                        )
                                    else
                                        context.getString(
                                            R.string.subs_fund_balance
                                        )

                                btnLabel
                                    .setTextColor(
                                        -0x1
                                    )

                                helper
                                    .refreshButtons()
                            }
                        }
                    }
                }

                // A failed call shows a generic error and drops any earlier priceInfo, so no stale
                // price remains.
                result.onFailure {
                    helper.priceView?.text =
                        helper.context.getString(
                            R.string.subs_check_error
                        )

                    helper.priceView?.setTextColor(
                        -1096636
                    )

                    helper.priceInfo = null
                }
                // Kind 1 always returns Unit; the outcome appears only in the views and priceInfo.
                return Unit
            }
        }
    }

}
