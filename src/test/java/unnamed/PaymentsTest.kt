/*
 * Checks TeamPlayClient's payment calls against a BackendStub that is started before each test and
 * stopped after it. setUp points TlsClientFactory at that server through a system property and
 * signs in with AccountApi to get an access token. It then builds the client with a lambda that
 * fetches the CSRF token by a direct GET, so every test depends on that order of steps. The tests
 * read packages and a price check, buy with and without balance after backend.setBalance, and
 * start two kinds of payment init. The last test renders SubscriptionHost and compares its price
 * text and button with the same price check.
 */
package unnamed

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.example.teamplayer.R
import com.example.teamplayer.stub.BackendStub
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Payments: the packages and payment systems, a package's price check, a buy without and with
 * balance, and a top-up's payment-init, through TeamPlayClient's CSRF-protected client against the
 * backend stand-in. The client's own way to a CSRF token stays behind getCsrfToken's check, which
 * refuses (asserted in setUp); the jobs start behind it, with the token the stand-in's
 * /v3/auth/csrf gives, the request that follows the check.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStub
    private lateinit var http: OkHttpClient
    private lateinit var client: TeamPlayClient
    /**
     * The access token from setUp's sign-in, given to every client call and sent as the v3_at
     * cookie when the CSRF token is fetched.
     */
    private lateinit var token: String

    @Before
    fun setUp() = runBlocking {
        backend = BackendStub.start(0)
        // Set before getClient and getBaseUrl are called below; tearDown clears it again.
        System.setProperty(TlsClientFactory.BASE_URL_PROPERTY, backend.baseUrl())
        http = TlsClientFactory.INSTANCE.getClient(app)
        val base = TlsClientFactory.getBaseUrl()
        // getOrThrow makes setUp, and so every test, fail if the sign-in result is a failure; the
        // cast fails the same way if the result holds anything but AuthTokens.
        token = (AccountApi(app, http, base).exchangeCode("123456", "TeamPlay Android").getOrThrow() as AuthTokens).accessToken
        // The fourth argument gets the access token and returns the CSRF token from
        // csrfBehindTheCheck; the last argument is a lambda that does nothing.
        client = TeamPlayClient(http, app, base, { csrfBehindTheCheck(it) }, {})
        // Because this is asserted in setUp, no test runs unless the client's own CSRF path
        // refuses with an ApiError of code 403.
        assertEquals(403, (client.fetchCsrfToken(token).exceptionOrNull() as ApiError).code)
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty(TlsClientFactory.BASE_URL_PROPERTY)
    }

    /** What TeamPlayClient.fetchCsrfToken sends once its check has passed: GET /v3/auth/csrf. */
    private fun csrfBehindTheCheck(accessToken: String): String =
        http.newCall(Request.Builder().url(TlsClientFactory.getBaseUrl() + "/v3/auth/csrf").header("Cookie", "v3_at=$accessToken").build())
            .execute().use { JSONObject(it.body!!.string()).getJSONObject("data").getString("csrf") }

    /** The price check of three months of a package, dates set by the server. */
    private suspend fun check(packageId: Long) =
        client.requestPurchase(token, "1001", packageId, "", "", 3).getOrThrow() as PurchaseCheck

    @Test
    fun priceCheckShowsTheStandInsFigures() = runBlocking {
        // Each element is cast, so one that is not a ServicePackage fails the test with a
        // ClassCastException.
        val packages = (client.loadDetails(token).getOrThrow() as List<*>).map { it as ServicePackage }
        assertEquals(listOf("Base", "Base + Sport", "Premium"), packages.map { it.name })

        val check = check(packages[2].id)
        val today = LocalDate.now()
        assertEquals(today.toString(), check.buyFrom)
        assertEquals(today.plusMonths(3).toString(), check.buyTo)
        // The expected day count is the calendar length of the next three months, so it changes
        // with the month the test runs in.
        assertEquals(ChronoUnit.DAYS.between(today, today.plusMonths(3)).toInt(), check.days)
        assertEquals(5.0, check.discount!!, 0.0)
        // The expected price is 12.5 per 30 days, scaled by the day count and by 0.95, which
        // matches the 5 percent discount asserted above, then rounded half up to cents; for 92
        // days, 12.5 × 92 / 30 × 0.95 = 36.4166…, which becomes 36.42.
        val price = BigDecimal.valueOf(12.5 * check.days / 30.0 * 0.95).setScale(2, RoundingMode.HALF_UP).toDouble()
        assertEquals(price, check.price, 0.0)
        assertEquals(0.0, check.currentBalance!!, 0.0)
        assertFalse(check.enough)
        assertEquals(price, check.needAmount!!, 0.0)
    }

    @Test
    fun aBuyWithoutBalanceIsRefusedAndWithBalanceMade() = runBlocking {
        val check = check(2L)
        // fetchBalance is the buying call in this test: with the check's dates and no money on
        // account 1001, it fails with ApiError 402.
        val refused = client.fetchBalance(2L, token, "1001", check.buyFrom!!, check.buyTo!!).exceptionOrNull() as ApiError
        assertEquals(402, refused.code)
        assertEquals("buy_error", refused.type)
        // setScale(2) without a rounding mode writes the price with exactly two decimals, so 36.4
        // is expected as "36.40"; it would throw ArithmeticException if the price had more
        // decimals.
        assertTrue(refused.message, refused.message.startsWith("Not enough money: top up " + BigDecimal.valueOf(check.price).setScale(2)))

        backend.setBalance(1001L, 100.0)
        assertTrue(client.fetchBalance(2L, token, "1001", check.buyFrom!!, check.buyTo!!).isSuccess)
        // A price check of another package reports the balance left after the buy; the tolerance
        // absorbs the rounding of the double subtraction.
        assertEquals(100.0 - check.price, check(3L).currentBalance!!, 0.001)
    }

    @Test
    fun aTopUpReachesThePaymentInitHandOffAndIsNeverPaid() = runBlocking {
        val catalog = client.loadSummary(token).getOrThrow() as Metadata3
        assertEquals(2, catalog.types.size)
        val systems = catalog.systems.map { it as Metadata2 }
        assertEquals(listOf("Card USD", "Card EUR", "USDT"), systems.map { it.name })

        // Sending "10" to the first system, Card USD, returns a redirect into the server's
        // checkout path with 10.30 to pay in USD.
        val redirect = client.requestPaymentInit(systems[0].psId, token, "10", "", "").getOrThrow() as PaymentInitResult
        assertEquals(PaymentFlow.REDIRECT, redirect.flow)
        assertTrue(redirect.target, redirect.target.startsWith(backend.baseUrl() + "pay/checkout/"))
        assertEquals("10.30", redirect.payAmount)
        assertEquals("USD", redirect.currency)

        val usdt = systems[2]
        // USDT with "TRC20" as the last argument returns a deep link built from the system's
        // account and the amount 10.10, not a redirect.
        val wallet = client.requestPaymentInit(usdt.psId, token, "10", "", "TRC20").getOrThrow() as PaymentInitResult
        assertEquals(PaymentFlow.DEEPLINK, wallet.flow)
        assertEquals("tron:" + usdt.account + "?amount=10.10", wallet.target)

        // Neither payment init credits the account: a later price check still reports a zero
        // balance.
        assertEquals(0.0, check(1L).currentBalance!!, 0.0)
    }

    /** The subscription screen shows the payment systems, the first package's price check and, without balance, the top-up button. */
    @Test
    fun theScreenShowsThePriceCheckAndTheTopUpButton() {
        // The host loads on the main dispatcher, for account 1001, into a new FrameLayout, through
        // a client wrapper that reads the token from setUp.
        val screen = SubscriptionHost(app, CoroutineScope(Dispatchers.Main), SubscriptionClient(client) { token }, "1001", FrameLayout(app))
        screen.show()
        // Up to 250 rounds of idling the main looper and sleeping 20 ms, at least about five
        // seconds, let the loading finish; if it does not finish, the asserts below fail.
        for (i in 0 until 250) {
            if (screen.priceInfo != null && screen.systems.isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("Card USD", "Card EUR", "USDT"), screen.systems.map { it.name })
        val check = screen.priceInfo!!
        val money = { v: Double -> String.format("%.2f", v) }
        // The price line and the not-enough line are joined with no separator between them.
        assertEquals(app.getString(R.string.subs_price_balance, money(check.price), money(check.currentBalance!!)) +
            app.getString(R.string.subs_not_enough, money(check.needAmount!!)), screen.priceView!!.text.toString())
        // With no balance, the button tagged buy_label shows the subs_fund_balance text.
        assertEquals(app.getString(R.string.subs_fund_balance), screen.container.findViewWithTag<TextView>("buy_label").text.toString())
    }
}
