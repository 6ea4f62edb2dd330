/*
 * Runs one of two suspend actions on an owner chosen by kind. Kind 0 forwards its stored arguments
 * to sortAction and returns that result. Kind 1 loads the price of a plan for an account and
 * writes the outcome into the host's views. On success it stores the price info, then shows either
 * the returned error text or a composed balance, discount and shortfall line, along with the
 * period range and the buy button label. On failure it shows a generic error and clears the stored
 * info. Kind 1 always returns Unit, after the views have been updated.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import com.example.teamplayer.R
import kotlinx.coroutines.CoroutineScope

/**
 * For kind 0, owner is a TeamPlayClient and params is a request map. For kind 1, owner is a
 * SubscriptionHost and params is a ServicePackage. The two constructors take retries and
 * currency in opposite order but store them in the same fields.
 */
class SubscriptionPriceUpdater private constructor(
    private val kind: Int,
    private val owner: Any,
    private val productId: String,
    private val retries: Int,
    private val currency: String,
    private val params: Any
) : suspend (CoroutineScope) -> Any? {

    /**
     * Fixes the kind at 0 and keeps the map as params.
     */
    constructor(
        registry: TeamPlayClient,
        productId: String,
        retries: Int,
        currency: String,
        params: Map<String, Any?>
    ) : this(0, registry, productId, retries, currency, params)

    /**
     * Fixes the kind at 1 and stores the plan in params, which kind 1 casts back to
     * ServicePackage.
     */
    constructor(
        owner: SubscriptionHost,
        plan: ServicePackage,
        productId: String,
        currency: String,
        retries: Int
    ) : this(1, owner, productId, retries, currency, plan)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                val registry = owner as TeamPlayClient
                @Suppress("UNCHECKED_CAST")
                val map = params as Map<String, Any?>
                // The last argument is always false here, and the result of sortAction is returned
                // unchanged.
                return registry.sortAction(
                    productId,
                    retries,
                    currency,
                    map,
                    false
                )
            }

            else -> {
                val helper = owner as SubscriptionHost
                // The plan id comes from params; productId, currency and retries are passed
                // through as they were given to the constructor.
                val result = helper.client.loadPrice(
                    helper.accountId,
                    (params as ServicePackage).id,
                    productId,
                    currency,
                    retries
                )
                val context: Context = helper.context

                result.onSuccess { info ->
                    helper.priceInfo = info

                    val error = info.error
                    val discount = info.discount
                    val available = info.enough

                    // A non-null error replaces the whole price text and blanks the period line.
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
                        // %.2f uses the default locale. For example, a price of 12.5 becomes
                        // "12.50", or "12,50" where a comma is the decimal separator.
                        val balanceText =
                            String.format(
                                "%.2f",
                                info.price
                            )

                        // A missing balance is shown as "?" instead of a number.
                        val needText =
                            info.currentBalance?.let {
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

                        // The discount line appears only for a positive discount. toInt truncates,
                        // so 15.9 is shown as 15.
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

                        // The shortfall line is added only when the balance is not enough; a
                        // missing amount shows "?".
                        if (!available) {
                            val shortfallText =
                                info.needAmount?.let {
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

                        // The text colour depends only on whether the balance is enough.
                        helper.priceView
                            ?.setTextColor(
                                if (available)
                                    -1249548
                                else
                                    -1096636
                            )

                        // When the info has no start or end, the productId and currency strings
                        // passed in are formatted instead.
                        val f =
                            info.buyFrom ?: productId

                        val t =
                            info.buyTo ?: currency

                        val periodView =
                            helper.periodView

                        if (periodView != null) {
                            periodView.text =
                                context.getString(
                                    R.string.subs_period_range,
                                    SubscriptionHost.formatDate(helper, f),
                                    SubscriptionHost.formatDate(helper, t),
                                    info.days
                                )
                        }

                        helper.periodView
                            ?.setTextColor(
                                -7827292
                            )

                        val container =
                            helper.container

                        if (container != null) {
                            // Looks up the button by its "buy_label" tag. The cast requires the
                            // tagged view, when present, to be a TextView.
                            val btnLabel =
                                container
                                    .findViewWithTag<View>(
                                        "buy_label"
                                    ) as TextView?

                            if (btnLabel != null) {
                                // Offers buying when the balance is enough, and funding the
                                // balance otherwise.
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

                                // Runs only when the label view was found inside the container.
                                helper
                                    .refreshButtons()
                            }
                        }
                    }
                }

                result.onFailure {
                    helper.priceView?.text =
                        helper.context.getString(
                            R.string.subs_check_error
                        )

                    helper.priceView?.setTextColor(
                        -1096636
                    )

                    // Cleared so that info from an earlier check is not kept after a failed load.
                    helper.priceInfo = null
                }
                return Unit
            }
        }
    }

}
