package unnamed

import android.content.Context
import com.example.teamplayer.R
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import kotlin.coroutines.cancellation.CancellationException

/**
 * The account API behind TeamPlayClient's session store (TeamPlayClient.getApi()): login by code
 * (POST /v3/player/auth/exchange), refresh (POST /v3/player/auth/refresh) and revoke (POST
 * /v3/player/auth/revoke) of the session's tokens. AuthFlowCoroutine names the same API AuthApi.
 *
 * [login] first runs the login precheck (AuthFlowCoroutine's AuthApi.precheck), whose body is not
 * among the recovered sources: here it is a STAND-IN THAT ALWAYS REFUSES, so [login] never sends
 * the code; [exchangeCode] is the request behind that check. The other calls of the session store
 * (subscription, account, package, payment, balance, user info) are COMPILE-ONLY: the recovered
 * sources name no endpoint for them, so they fail with "not_joined" without a request.
 */
class AccountApi(
    @JvmField val context: Context,
    @JvmField val httpClient: OkHttpClient,
    @JvmField val baseUrl: String,
) {
    /** The JSON body type of the account requests (AuthFlowCoroutine's exchange reads it too). */
    @JvmField
    val jsonType = "application/json; charset=utf-8".toMediaType()

    /** Login by code: the precheck, then [exchangeCode]. */
    suspend fun login(code: String, deviceName: String): Result<Any?> {
        precheck()?.let { return it }
        return exchangeCode(code, deviceName)
    }

    /** STAND-IN THAT ALWAYS REFUSES: a ready 403 failure, never null (null would let login go on). */
    @JvmName("precheck")
    fun precheck(): Result<Any?>? =
        Result.failure(ApiError(403, "not_authorized", context.getString(R.string.error_not_authorized)))

    /** Sends the login code; a 200 reply's "data" becomes the session's AuthTokens. */
    suspend fun exchangeCode(code: String, deviceName: String): Result<Any?> =
        post("/v3/player/auth/exchange", JSONObject().put("code", code).put("deviceName", deviceName)) {
            AuthTokens.fromJson(it.getJSONObject("data"))
        }

    /** New tokens for a refresh token; a refused one ends as a 401 failure. */
    suspend fun refresh(refreshToken: String): Result<Any?> =
        post("/v3/player/auth/refresh", JSONObject().put("refreshToken", refreshToken)) {
            AuthTokens.fromJson(it.getJSONObject("data"))
        }

    /** Ends the session of the refresh token at the backend. */
    suspend fun revoke(refreshToken: String): Result<Any?> =
        post("/v3/player/auth/revoke", JSONObject().put("refreshToken", refreshToken)) { Unit }

    suspend fun requestSubscription(accessToken: String, code: String, userId: Long, screenName: String, gender: String, age: Int): Result<Any?> =
        notJoined("requestSubscription")

    suspend fun fetchAccount(accessToken: String): Result<Any?> = notJoined("fetchAccount")

    suspend fun refreshAccess(accessToken: String): Result<Any?> = notJoined("refreshAccess")

    suspend fun updatePackage(channelId: Long, accessToken: String, userId: String, subscriptionId: String): Result<Any?> =
        notJoined("updatePackage")

    suspend fun createPayment(channelId: Long, accessToken: String, userId: String, subscriptionId: String, paymentType: String): Result<Any?> =
        notJoined("createPayment")

    suspend fun initPayment(channelId: Long, accessToken: String, phone: String, nickname: String, avatarUrl: String): Result<Any?> =
        notJoined("initPayment")

    suspend fun setPackageFlag(accessToken: String, packageId: Long, enabled: Boolean): Result<Any?> = notJoined("setPackageFlag")

    suspend fun sendPayload(accessToken: String, payload: PayloadSpec, value: String): Result<Any?> = notJoined("sendPayload")

    suspend fun getBalance(accessToken: String): Result<Any?> = notJoined("getBalance")

    suspend fun getUserInfo(accessToken: String): Result<Any?> = notJoined("getUserInfo")

    /** The user's text for a backend error code of the code exchange; other codes get the generic text. */
    fun messageFor(code: String): String = context.getString(
        when (code) {
            "invalid_code" -> R.string.auth_invalid_code
            "invalid_code_format" -> R.string.auth_invalid_code_format
            else -> R.string.error_generic
        }
    )

    companion object {
        /**
         * [precheck] for the jobs written out in Java (AccountDataFetcher): null would let the job
         * go on; the stand-in always gives the boxed refusal.
         */
        @JvmStatic
        fun checkAccess(api: AccountApi): Any? = api.precheck()
    }

    private fun notJoined(name: String): Result<Any?> =
        Result.failure(ApiError(0, "not_joined", "AccountApi.$name is not in this build"))

    /**
     * POSTs the JSON body; only status 200 counts as success and its body goes to [parse]. Any
     * other status fails with the server's error code and message ("unknown" and the generic
     * text when the body has none); I/O failures are "network_error" and unreadable bodies
     * "parse_error", both with code 0.
     */
    private suspend fun post(path: String, json: JSONObject, parse: (JSONObject) -> Any?): Result<Any?> =
        withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder().url(baseUrl + path).post(json.toString().toRequestBody(jsonType)).build()
                val (code, text) = httpClient.newCall(request).execute().use { it.code to (it.body?.string() ?: "") }
                if (code == 200) {
                    Result.success(parse(JSONObject(text)))
                } else {
                    val error = try { JSONObject(text).optJSONObject("error") } catch (_: Exception) { null }
                    val type = error?.optString("code")?.takeIf { it.isNotEmpty() } ?: "unknown"
                    val message = error?.optString("message")?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.error_generic)
                    Result.failure(ApiError(code, type, message))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: IOException) {
                Result.failure(ApiError(0, "network_error", context.getString(R.string.error_network, e.localizedMessage ?: "")))
            } catch (e: Exception) {
                Result.failure(ApiError(0, "parse_error", context.getString(R.string.error_parse)))
            }
        }
}
