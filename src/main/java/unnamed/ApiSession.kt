/*
 * Gives the app one suspend entry point to its backend: most methods forward to helper clients
 * built here over one shared HTTP client and base URL, while playlist loading, auto-renew and
 * server change are done in place. setAutoRenew and setServer send the access token as the v3_at
 * cookie plus a CSRF token from fetchSubscription, which caches it under a mutex for four minutes;
 * the helper clients get the same fetch and reset as callbacks. On a non-200 status those two
 * calls drop the cached token with withLock and retry once, so the retry uses a fresh token. The
 * calls done in place report failures as Result.failure with an ApiError of status, type and
 * localized message; coroutine cancellation is rethrown.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.example.teamplayer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Every helper is created eagerly at construction with the same Context, which also supplies the
 * localized error messages.
 */
class ApiSession(private val context: Context) {

    /**
     * One base URL shared by every helper and every request built here.
     */
    private val baseUrl = TlsClientFactory.getBaseUrl()
    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()
    /**
     * A single client shared by all helpers, so they use the same connection setup.
     */
    private val httpClient = TlsClientFactory.INSTANCE.getClient(context)
    private val accountApi = AccountApi(context, httpClient, baseUrl)
    private val requestExecutor = FileDownloader(httpClient)
    private val repository = TaskRouter(httpClient, context, baseUrl)
    /**
     * Built the same way as secondaryRequestFactory: both take fetchSubscription for the CSRF
     * token and withLock to drop it, so both use this session's single cached token.
     */
    private val requestFactory: TeamPlayClient = TeamPlayClient(
        httpClient     = httpClient,
        context        = context,
        baseUrl        = baseUrl,
        streamBuilder   = { token: String -> fetchSubscription(token) },
        dataExtractor = { withLock() }
    )
    private val secondaryRequestFactory: TeamPlayClient = TeamPlayClient(
        httpClient     = httpClient,
        context        = context,
        baseUrl        = baseUrl,
        streamBuilder   = { token: String -> fetchSubscription(token) },
        dataExtractor = { withLock() }
    )
    /**
     * Cached CSRF token, read and written only while mutex is held: set by fetchSubscription and
     * cleared by withLock.
     */
    private var sessionToken: String? = null
    /**
     * Time the cached token was stored, in epoch milliseconds, compared against timeoutMillis.
     */
    private var lastRefreshTime: Long = 0L
    private val mutex = kotlinx.coroutines.sync.Mutex()
    /**
     * CSRF cache lifetime: 4 × 60 × 1000 = 240000 ms.
     */
    private val timeoutMillis = 4 * 60 * 1000L

    /**
     * Returns null when the call may go ahead, or a ready 403 failure the caller returns as is;
     * the type parameter only lets that failure match the caller's result type.
     */
    private fun <T> checkAccess(): Result<T>? {
        var allowed = false
        // A base URL shorter than 8 characters skips every check and leaves access denied.
        if (baseUrl.length >= 8) {
            // For example, a package name of 20 characters gives 20 xor 0x12 = 6.
            val salt = context.packageName.length xor 0x12
            // Must run before IntegrityMethod's reflective method is invoked.
            IntegrityInit.ensureLoaded()
            val length = baseUrl.length
            // Static call (null receiver) with the URL length and salt; a non-Int result throws
            // ClassCastException, which is not caught here.
            val probe = IntegrityMethod.method.invoke(null, length, salt) as Int
            // Only a probe meeting this exact relation lets the install check decide; any other
            // value denies access.
            if (probe - length + salt == 21003) {
                allowed = InstallCheck.isValid(context)
            }
        }
        return if (allowed) null else Result.failure(ApiError(
            code = 403,
            type = EncodedStrings.accessErrorType,
            message = context.getString(R.string.error_not_authorized),
        ))
    }

    /**
     * Runs on the IO dispatcher and returns the access failure before any network request is made.
     */
    suspend fun fetchPlaylist(token: String, slot: Int): Result<PlaylistResponse> = withContext(Dispatchers.IO) {
        checkAccess<PlaylistResponse>()?.let { return@withContext it }
        fetchPlaylist(baseUrl, token, slot)
    }

    /** The playlist of sort slot [slot] (as [fetchPlaylist]), under the name the manual refresh calls it. */
    suspend fun fetchEpgRange(token: String, slot: Int): Result<PlaylistResponse> = fetchPlaylist(token, slot)

    suspend fun fetchTicket(token: String, saleId: Long, mode: Int) = requestFactory.fetchPlaylist(token, saleId, mode)

    /**
     * The helper's result is cast to Result<PaymentInitResult>; generic erasure means a different
     * payload type only fails where the value is read.
     */
    suspend fun registerDevice(saleId: Long, deviceName: String, deviceInfo: String, code: String, extra: String): Result<PaymentInitResult> {
        return secondaryRequestFactory.requestPaymentInit(saleId, deviceName, deviceInfo, code, extra) as Result<PaymentInitResult>
    }

    suspend fun submitSale(token: String, account: String, saleId: Long, key: String, value: String, mode: Int) =
        secondaryRequestFactory.requestPurchase(token, account, saleId, key, value, mode)

    /**
     * isRetry marks the single retry after a non-200 status; callers leave it false.
     */
    suspend fun setAutoRenew(token: String, saleId: Long, enabled: Boolean, isRetry: Boolean = false): Result<Unit> {
        return try {
            // A failed CSRF fetch yields null, which is sent as an empty header rather than
            // stopping the call.
            val csrf = fetchSubscription(token).orEmpty()
            val body = JSONObject().apply {
                put("saleId", saleId)
                put("enabled", enabled)
                put("paySource", 0)
            }.toString().toRequestBody(jsonMediaType)
            // TeamPlayClient() is used here only as a request builder; the shared httpClient
            // executes the request.
            val req = TeamPlayClient().setUrl("$baseUrl/v3/sales/auto-renew")
                .addHeader("Cookie", "v3_at=$token")
                .addHeader("X-CSRF-Token", csrf)
                .method("POST", body)
                .buildRequest()
            // The call and the body's read run on the IO dispatcher, the body inside use, so the
            // response is closed even if reading throws.
            val (code, responseText) = withContext(Dispatchers.IO) {
                httpClient.newCall(req).execute().use { it.code to it.body?.string().orEmpty() }
            }
            if (code != 200) {
                Log.w("ApiSession", "setAutoRenew: failure status=$code retry=$isRetry")
                if (!isRetry) {
                    // Clearing the cache first makes the recursive call fetch a new CSRF token;
                    // because it passes isRetry true, a second non-200 ends in the failure below
                    // instead of looping.
                    withLock()
                    return setAutoRenew(token, saleId, enabled, true)
                }
                return Result.failure(ApiError(code = code,
                    type    = "auto_renew_error",
                    message = context.getString(R.string.error_auto_renew)))
            }
            // A 200 still fails unless the body has data.ok set to true; a body that is not JSON
            // or lacks data also counts as false.
            val confirmed = try {
                val json = JSONObject(responseText)
                json.optJSONObject("data")?.optBoolean("ok", false) ?: false
            } catch (_: Exception) { false }
            if (!confirmed) {
                return Result.failure(ApiError(
                    code    = 0,
                    type    = "auto_renew_error",
                    message = context.getString(R.string.error_server_confirm)
                ))
            }
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            Log.w("ApiSession", "setAutoRenew: IOException: ${e.message}")
            Result.failure(ApiError(code = 0, type = "network_error",
                message = context.getString(R.string.error_network_short)))
        } catch (e: Exception) {
            Log.w("ApiSession", "setAutoRenew: Exception: ${e.message}")
            Result.failure(ApiError(code = 0, type = "auto_renew_error",
                message = context.getString(R.string.error_generic)))
        }
    }

    /**
     * Drops the cached token under the mutex so the next fetchSubscription requests a new one;
     * lastRefreshTime is left alone, since the null token already forces a fetch.
     */
    suspend fun withLock() = mutex.withLock { sessionToken = null }

    suspend fun setServer(token: String, account: StreamInfo, groupId: String, isRetry: Boolean = false): Result<Unit> {
        return try {
            val csrf = fetchSubscription(token).orEmpty()
            val body = JSONObject().apply {
                put("userEmail",    account.email)
                put("groupId",      groupId)
                // The MAC address and the pin field are always sent with fixed values; only the
                // email and groupId vary.
                put("macAddress",   "")
                put("pornoPinCode", "0000")
            }.toString().toRequestBody(jsonMediaType)
            val req = TeamPlayClient().setUrl("$baseUrl/v3/profile")
                .addHeader("Cookie", "v3_at=$token")
                .addHeader("X-CSRF-Token", csrf)
                .method("PUT", body)
                .buildRequest()
            // The call runs on the IO dispatcher; the body is read and discarded, and only the
            // status decides the outcome.
            val code = withContext(Dispatchers.IO) { httpClient.newCall(req).execute().use {
                val status = it.code
                it.body?.string()
                status
            } }
            // Same single-retry rule as setAutoRenew: drop the CSRF token, retry once, then fail
            // with the second status.
            if (code != 200) {
                Log.w("ApiSession", "setServer: failure status=$code retry=$isRetry")
                if (!isRetry) {
                    withLock()
                    return setServer(token, account, groupId, true)
                }
                return Result.failure(ApiError(code = code,
                    type    = "server_change_error",
                    message = context.getString(R.string.error_server_change)))
            }
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            Log.w("ApiSession", "setServer: failure IOException: ${e.message}")
            Result.failure(ApiError(code = 0, type = "network_error",
                message = context.getString(R.string.error_network_short)))
        } catch (e: Exception) {
            Log.w("ApiSession", "setServer: failure Exception: ${e.message}")
            Result.failure(ApiError(code = 0, type = "server_change_error",
                message = context.getString(R.string.error_server_change)))
        }
    }

    @JvmName("fetchEpg") // Java continuations (ContinuationStep) call it by this name
    suspend fun fetchEpg(token: String, channelId: String) = repository.requestToken(token, channelId)

    suspend fun loadSettings(token: String) = secondaryRequestFactory.loadDetails(token)

    // Returns the cached CSRF token while it is fresh, otherwise requests a new one.
    suspend fun fetchSubscription(token: String): String? = withContext(Dispatchers.IO) {
        // The lock is held during the network fetch, so concurrent callers wait and then reuse the
        // token it stored instead of each requesting their own.
        mutex.withLock {
            val cached = sessionToken
            // For example, a token stored 180000 ms ago (< 240000) is reused; one stored 240000 ms
            // or more ago is replaced.
            if (cached != null && System.currentTimeMillis() - lastRefreshTime < timeoutMillis) {
                cached
            } else {
                // A failed fetch returns null and leaves the old token and time unchanged, so the
                // next call tries again.
                requestFactory.fetchCsrfToken(token).getOrNull()?.also {
                    sessionToken = it
                    lastRefreshTime = System.currentTimeMillis()
                }
            }
        }
    }

    suspend fun fetchProfile(token: String) = secondaryRequestFactory.loadOverview(token)

    /**
     * Kind 0 job on the IO dispatcher; the subscriber email fills the token argument of
     * accountFetch.
     */
    suspend fun fetchAccountStatus(subscriberEmail: String) = withContext(Dispatchers.IO, accountFetch(0, subscriberEmail))

    /**
     * Same as above with kind 1.
     */
    suspend fun fetchDeviceInfo(subscriberEmail: String) = withContext(Dispatchers.IO, accountFetch(1, subscriberEmail))

    /**
     * Same as above with kind 2.
     */
    suspend fun fetchTimeZone(subscriberEmail: String) = withContext(Dispatchers.IO, accountFetch(2, subscriberEmail))

    /** AccountDataFetcher's job of this kind (0 playlists, 1 profile, 2 sales) for the access token, as the block withContext runs. */
    @Suppress("UNCHECKED_CAST")
    private fun accountFetch(kind: Int, token: String) =
        AccountDataFetcher(kind, null, accountApi, token) as suspend CoroutineScope.() -> Result<Any?>

    suspend fun fetchChannelInfo(token: String) = requestFactory.loadSummary(token)

    suspend fun fetchGroupContent(token: String, groupId: Int) = requestFactory.loadSlot(token, groupId)

    suspend fun fetchLiveStream(token: String) = repository.fetchRemote(token)

    suspend fun fetchPurchase(groupId: Long, channelId: String, ch: String, timezone: String) =
        secondaryRequestFactory.startFunding(groupId, channelId, ch, timezone)

    suspend fun fetchPurchaseStatus(saleId: Long, groupId: String, username: String, deviceName: String, password: String) =
        secondaryRequestFactory.fetchBalance(saleId, groupId, username, deviceName, password)

    suspend fun fetchArchive(token: String) = repository.fetchPlaylist(token)

    suspend fun fetchSchedule(timezone: String, companyId: Long, page: Int) = requestFactory.loadPackages(timezone, companyId, page)

    @JvmName("fetchChannelList") // called by this name from Java (PlayerViewModel2.syncChannelOrder)
    suspend fun fetchChannelList(sort: Int, order: String, billingTags: List<String>) =
        requestFactory.savePlaylistOrder(sort, order, billingTags)

    suspend fun syncFavorites(settingsName: String, favChannelId: Long, favorite: Boolean) =
        withContext(Dispatchers.IO) {
            // The job gets this session to call back into, and invokeSuspend runs inside this IO
            // context.
            FavoriteSync(this@ApiSession, settingsName, favChannelId, favorite).invokeSuspend()
        }

    /** A favourite added (TeamPlayClient.fetchPlaylist) or removed (loadPackages) at the backend, on the CSRF-protected client (FavoriteSync). */
    internal suspend fun favoriteRequest(token: String, channelId: Long, add: Boolean) =
        if (add) requestFactory.fetchPlaylist(token, channelId, 0) else requestFactory.loadPackages(token, channelId, 0)

    @JvmName("reorderGroups") // called by this name from Java (ResultWrappingContinuation)
    suspend fun reorderGroups(type: Int, name: String, channelOrder: List<Long>) =
        requestFactory.requestGroupSort(type, name, channelOrder)

    suspend fun setFavorite(name: String, favType: Int, favChannelId: Long, favorite: List<Long>) =
        requestFactory.requestChannelSort(name, favType, favChannelId, favorite)

    suspend fun loadPlaylistSlot(name: String, playlistSlot: Int, sort: String, channelOrder: Map<String, List<String>>) =
        requestFactory.requestSortAction(name, playlistSlot, sort, channelOrder)

    suspend fun updateProfile(name: String, cfg: StreamInfo, pin: String) =
        withContext(Dispatchers.IO) {
            // Like syncFavorites: the job calls back into this session and runs on the IO
            // dispatcher.
            ProfileUpdate(this@ApiSession, name, cfg, pin).invokeSuspend()
        }

    /**
     * Blocking; the public fetchPlaylist calls it inside Dispatchers.IO. A missing data object or
     * a missing group or channel id fails the whole load as parse_error instead of skipping that
     * entry.
     */
    private fun fetchPlaylist(
        serverBase: String,
        token: String,
        slot: Int,
    ): Result<PlaylistResponse> {
        // Slot 3 gives ".../v3/teamplayer/playlist?slot=3"; zero or a negative slot leaves the
        // parameter out.
        val url = if (slot > 0)
            "$serverBase/v3/teamplayer/playlist?slot=$slot"
        else
            "$serverBase/v3/teamplayer/playlist"
        return try {
            // The download goes through FileDownloader with the token cookie, a request tag, and
            // retry and timeout settings; its text is parsed before data is read.
            val root = JSONObject(requestExecutor.fetchText(
                DownloadRequest(
                    url,
                    mapOf("Cookie" to "v3_at=$token"),
                    "teamplayer_playlist_api",
                    RetryPolicy.of(4, 6),
                    Timeouts(10_000L, 15_000L, 30_000L, 4),
                    2
                ),
                null
            )).getJSONObject("data")

            // A missing groups array gives an empty list, not an error; the same holds for
            // channels below.
            val rawGroups = root.optJSONArray("groups") ?: JSONArray()
            val groups = ArrayList<ChannelGroup>()
            for (i in 0 until rawGroups.length()) {
                val g = rawGroups.getJSONObject(i)
                // Only id is required; order, name and isAdult fall back to 0, "" and false.
                groups += ChannelGroup(
                    id      = g.getLong("id"),
                    sort    = g.optLong("order", 0L),
                    name    = g.optString("name", ""),
                    private = g.optBoolean("isAdult", false)
                )
            }

            val rawDates = root.optJSONArray("channels") ?: JSONArray()
            if (rawDates.length() > 0) {
                val sample = rawDates.getJSONObject(0)
                val keys = sample.keys().asSequence().toList()
                sample.has("favorite")
                StringUtils.truncate(300, sample.toString())
                keys.toString()
            }
            val channels = ArrayList<Channel>()
            for (i in 0 until rawDates.length()) {
                val c = rawDates.getJSONObject(i)
                // groupType is filled from the groupOrder field, and archiveDuration from
                // archiveLen.
                channels += Channel(
                    id = c.getLong("id"),
                    name = c.optString("name", ""),
                    groupId = c.optLong("groupId", 0L),
                    groupName = c.optString("groupName", ""),
                    groupType = c.optLong("groupOrder", 0L),
                    archiveDuration = c.optLong("archiveLen", 0L),
                    streamUrl = c.optString("streamUrl", ""),
                    logoUrl = c.optString("logoUrl", ""),
                    isFavorite = c.optBoolean("favorite", false),
                    favoriteOrder = c.optLong("favOrder", 0L),
                    isAdult = c.optBoolean("isAdult", false)
                )
            }

            val favChannels = channels.filter { it.isFavorite }
            favChannels.size
            favChannels.firstOrNull()
            // Blank or missing EPG URLs become null, so callers can check for absence instead of
            // an empty string.
            val epgJsonUrl = root.optString("epgJsonUrl", "").takeIf { it.isNotBlank() }
            val epgXmlUrl = root.optString("epgXmlUrl", "").takeIf { it.isNotBlank() }
            groups.size
            channels.size
            channels.take(5).map { "${it.name}(g=${it.groupType}.${it.groupName})" }.toString()
            Result.success(PlaylistResponse(
                groups,
                channels,
                epgJsonUrl,
                epgXmlUrl,
            ))
        } catch (e: HttpException) {
            // HTTP status errors keep their code in the ApiError and message; other transport
            // errors report code 0 with the error's detail.
            val responseError = e.error
            if (responseError is HttpStatusError) {
                Log.w("ApiSession", "fetchPlaylistFrom: failed code=${responseError.code} url=$url")
                Result.failure(ApiError(code = responseError.code, type = "playlist_error",
                    message = context.getString(R.string.error_playlist_load, responseError.code)))
            } else {
                Log.w("ApiSession", "fetchPlaylistFrom: network ${responseError.kind}: ${responseError.detail} url=$url")
                Result.failure(ApiError(code = 0, type = "network_error",
                    message = context.getString(R.string.error_network, responseError.detail)))
            }
        } catch (e: IOException) {
            Log.w("ApiSession", "fetchPlaylistFrom: IOException: ${e.message} url=$url")
            Result.failure(ApiError(code = 0, type = "network_error",
                message = context.getString(R.string.error_network, e.localizedMessage ?: "")))
        } catch (e: Exception) {
            // Anything else, such as a JSONException from a missing required field or data object,
            // becomes parse_error.
            Log.w("ApiSession", "fetchPlaylistFrom: Exception: ${e.message} url=$url")
            Result.failure(ApiError(code = 0, type = "parse_error",
                message = context.getString(R.string.error_parse)))
        }
    }
}
