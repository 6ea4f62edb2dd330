package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.format.DateFormat
import android.util.Base64
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.example.teamplayer.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The subscription screen: the backend's service packages and payment systems, the price check of
 * the chosen package and period (SubscriptionPriceUpdater shows price, days, balance, discount,
 * shortfall and period, and the button's label, subs_buy or subs_fund_balance), the buy
 * (PurchaseTask, PurchaseCoroutine) and the top-up of the balance through a payment system
 * (payment-calc, then payment-init, whose deeplink, redirect URL or HTML form an Intent opens).
 *
 * The short names are the ones the build's callers use: [d] the screen's scope (main thread), [g]
 * the top-up PurchaseTask runs when the balance does not cover the price, [o] the packages and [p]
 * the chosen one, [q] the periods in months and [r] the chosen one.
 */
class SubscriptionHost(
    @JvmField val context: Context,
    @JvmField val d: CoroutineScope,
    @JvmField val client: SubscriptionClient,
    @JvmField val accountId: String,
    private val parent: ViewGroup,
) {
    /** The screen's views; the buy button's label is the view tagged "buy_label". */
    @JvmField val container: View = LayoutInflater.from(context).inflate(R.layout.panel_subscription, parent, false)
    @JvmField val priceView: TextView? = container.findViewById(R.id.subs_price)
    @JvmField val periodView: TextView? = container.findViewById(R.id.subs_period)
    private val packageView: TextView = container.findViewById<TextView>(R.id.subs_package)!!
    private val monthsView: TextView = container.findViewById<TextView>(R.id.subs_months)!!
    private val buyButton: View = container.findViewById<View>(R.id.subs_buy)!!
    private val systemsView: LinearLayout = container.findViewById<LinearLayout>(R.id.subs_systems)!!
    private val statusView: TextView = container.findViewById<TextView>(R.id.subs_status)!!

    /** The last price check of the chosen package and period; null while one runs or after a failed one. */
    @JvmField var priceInfo: PurchaseCheck? = null
    @JvmField var g: (() -> Unit)? = { topUp() }
    @JvmField var o: List<ServicePackage> = emptyList()
    @JvmField var p = 0
    @JvmField val q = intArrayOf(1, 3, 6, 12)
    @JvmField var r = 0

    /** The payment systems a top-up can go through, and the chosen one. */
    @JvmField var systems: List<Metadata2> = emptyList()
    private var system = 0
    private var checkJob: Job? = null
    private var topUpJob: Job? = null

    init {
        // DPAD_CENTER clicks: the next package, the next period, the buy (or the top-up).
        packageView.setOnClickListener { PurchaseTask(this, 0).invoke() }
        monthsView.setOnClickListener { PurchaseTask(this, 1).invoke() }
        buyButton.setOnClickListener { PurchaseTask(this, 2).invoke() }
        packageView.setOnKeyListener { _, keyCode, event -> step(keyCode, event) { f(it) } }
        monthsView.setOnKeyListener { _, keyCode, event -> step(keyCode, event) { e(it) } }
        listOf(packageView, monthsView, buyButton).forEach(::highlight)
        buyButton.isEnabled = false
    }

    /** Shows the screen and loads the packages (then checks the first one's price) and the payment systems. */
    fun show() {
        if (container.parent == null) {
            parent.addView(container)
        }
        packageView.requestFocus()
        d.launch {
            client.loadPackages()
                .onSuccess {
                    o = it
                    p = p.coerceIn(0, maxOf(0, it.size - 1))
                    showChoice()
                    checkPrice()
                }
                .onFailure { priceView?.text = it.message }
        }
        d.launch {
            client.loadSystems()
                .onSuccess {
                    @Suppress("UNCHECKED_CAST")
                    systems = it.systems as List<Metadata2>
                    showSystems()
                }
                .onFailure { showStatus(it.message) }
        }
    }

    /** Takes the screen away and stops its price check and top-up. */
    fun hide() {
        checkJob?.cancel()
        topUpJob?.cancel()
        parent.removeView(container)
    }

    /** Moves the period by delta (cycling) and checks the price again. */
    fun e(delta: Int) {
        r = Math.floorMod(r + delta, q.size)
        showChoice()
        checkPrice()
    }

    /** Moves the package by delta (cycling) and checks the price again. */
    fun f(delta: Int) {
        if (o.isEmpty()) return
        p = Math.floorMod(p + delta, o.size)
        showChoice()
        checkPrice()
    }

    /**
     * The first day (yyyy-MM-dd) of a new period of the package when the price check names none:
     * today (the server's check moves it to the end of a running period of that package).
     */
    fun d(packageId: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    /** The price check of the chosen package and period, the dates set by the server. */
    fun checkPrice() {
        val item = o.getOrNull(p) ?: return
        checkJob?.cancel()
        priceInfo = null
        buyButton.isEnabled = false
        checkJob = d.launch { SubscriptionPriceUpdater(this@SubscriptionHost, item, "", "", q[r]).invoke(this) }
    }

    /** After a price check has set the button's label: the button works again. */
    fun refreshButtons() {
        val info = priceInfo
        buyButton.isEnabled = info != null && info.error == null
    }

    /**
     * The top-up through the chosen payment system, by the shortfall of the last check (or the
     * system's least amount): payment-calc, raised to a fixed amount or the minimum when the system
     * asks for it, then payment-init, whose hand-off an Intent opens. The balance grows only when
     * the backend confirms the payment.
     */
    fun topUp() {
        val ps = systems.getOrNull(system) ?: return showStatus(context.getString(R.string.subs_no_system))
        topUpJob?.cancel()
        showStatus(context.getString(R.string.subs_topup_wait, ps.name))
        topUpJob = d.launch {
            var fund = priceInfo?.needAmount?.takeIf { it > 0.0 }?.let { String.format(Locale.US, "%.2f", it) } ?: ""
            var pay = if (fund.isEmpty()) String.format(Locale.US, "%.2f", ps.minPayAmount) else ""
            val calc = client.paymentCalc(ps.psId, fund, pay).getOrElse { return@launch showStatus(it.message) }
            pay = calc.psPayAmount
            val amount = pay.toDoubleOrNull() ?: 0.0
            val fixed = ps.payAmounts.split(',').map { it.trim() }.filter { it.toDoubleOrNull() != null }
            val raised = when {
                calc.fixed && fixed.isNotEmpty() -> fixed.firstOrNull { it.toDouble() >= amount } ?: fixed.last()
                calc.tooLowFund || calc.tooLowPs -> calc.minPayAmount
                else -> null
            }
            if (raised != null) {
                fund = ""
                pay = raised
            }
            val init = client.paymentInit(ps.psId, fund, pay, ps.networks.split(',').first().trim()).getOrElse { return@launch showStatus(it.message) }
            open(init, ps)
        }
    }

    private fun open(result: PaymentInitResult, ps: Metadata2) {
        val uri = when (result.flow) {
            PaymentFlow.DEEPLINK, PaymentFlow.REDIRECT -> Uri.parse(result.target)
            PaymentFlow.HTML -> Uri.parse("data:text/html;base64," + Base64.encodeToString(result.html.orEmpty().toByteArray(), Base64.NO_WRAP))
            PaymentFlow.ERROR -> return showStatus(result.error ?: context.getString(R.string.error_generic))
        }
        val amount = result.payAmount.orEmpty()
        val currency = result.currency ?: ps.currency
        showStatus(
            if (result.psAccount != null) context.getString(R.string.subs_topup_account, amount, currency, result.psAccount)
            else context.getString(R.string.subs_topup_pay, amount, currency, ps.name)
        )
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            showStatus(context.getString(R.string.subs_open_error, result.target))
        }
    }

    fun showStatus(text: String?) {
        statusView.text = text ?: context.getString(R.string.error_generic)
    }

    private fun showChoice() {
        val item = o.getOrNull(p)
        packageView.text = if (item == null) "" else context.getString(R.string.subs_package, item.name, String.format("%.2f", item.price))
        monthsView.text = context.resources.getQuantityString(R.plurals.subs_months, q[r], q[r])
    }

    private fun showSystems() {
        systemsView.removeAllViews()
        systems.forEachIndexed { index, ps ->
            val row = TextView(context)
            row.text = context.getString(R.string.subs_system, ps.name, ps.currency)
            row.textSize = 16f
            row.setTextColor(-0x1)
            row.setPadding(16, 8, 16, 8)
            row.isFocusable = true
            row.setOnClickListener {
                system = index
                topUp()
            }
            highlight(row)
            systemsView.addView(row)
        }
    }

    private fun step(keyCode: Int, event: KeyEvent, move: (Int) -> Unit): Boolean {
        val delta = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> -1
            KeyEvent.KEYCODE_DPAD_RIGHT -> 1
            else -> return false
        }
        if (event.action == KeyEvent.ACTION_DOWN) {
            move(delta)
        }
        return true
    }

    private fun highlight(view: View) {
        view.setOnFocusChangeListener { v, focused -> v.alpha = if (focused) 1f else 0.7f }
        view.alpha = 0.7f
    }

    companion object {
        /** A yyyy-MM-dd date in the device's date format; other text as it is. */
        @JvmStatic
        fun formatDate(helper: SubscriptionHost, date: String): String =
            try {
                SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)?.let { DateFormat.getDateFormat(helper.context).format(it) } ?: date
            } catch (e: Exception) {
                date
            }
    }
}
