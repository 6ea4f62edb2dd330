package unnamed

import android.widget.TextView
import com.example.teamplayer.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The buy PurchaseTask starts: the sale of [item] for [from]..[to] (yyyy-MM-dd), sent with a fresh
 * idempotency key. Made, the screen says so; refused (the balance does not cover it: the backend's
 * message names the shortfall) or failed, the backend's message shows. Either way the price is
 * checked again, so the balance, the shortfall and the button's label (buy or top up) show as they
 * now stand. The button's label (label) reads subs_buying until that check sets it again.
 */
class PurchaseCoroutine(
    private val host: SubscriptionHost,
    private val item: ServicePackage,
    private val from: String,
    private val to: String,
    @Suppress("UNUSED_PARAMETER") label: TextView?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = host.client.buy(host.accountId, item.id, from, to)
        host.showStatus(
            result.fold(
                { host.context.getString(R.string.subs_bought, item.name) },
                { it.message ?: host.context.getString(R.string.error_purchase) },
            )
        )
        host.checkPrice()
    }
}
