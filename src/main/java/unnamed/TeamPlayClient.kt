/*
 * Serves as one object for several unrelated roles, and the constructor picks the role: a
 * login-session store kept in both SharedPreferences and a DataStore, an OkHttp request builder, a
 * CSRF-protected client for the sales, funding and playlist-sorting endpoints, a timed-text
 * subtitle that turns a caption tree into media3 cues, a lazily created ViewModel, a view holder
 * and a holder of the OSD's guide state. The untyped fields hold different things in each role,
 * and each method casts them to what its own role needs, so a method called on an object of
 * another role fails with ClassCastException. The CSRF-client methods build every call with a
 * fresh default-constructed instance in the request-builder role, then run it on the shared HTTP
 * client. Token-gated account calls go through getValidToken first, which may refresh and store
 * the session again before the API call.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.SpannableStringBuilder
import android.util.Base64
import android.util.Pair
import android.view.View
import android.widget.LinearLayout

import com.example.teamplayer.R

// The recovered names of library types, kept here through import aliases: OkHttp's client,
// request, body, URL, header builder, cache control and form builder, lifecycle's
// ViewModelProvider and its factory, media3's Subtitle and Cue.Builder, and the app's
// AuthTokens (the login session; "Session" elsewhere is the RTSP one).
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModelProvider as ModelProvider
import androidx.lifecycle.ViewModelProvider.Factory as ModelFactory
import androidx.media3.common.text.Cue
import androidx.media3.common.text.Cue.Builder as CaptionBuilder
import androidx.media3.common.util.Util
import androidx.media3.extractor.text.Subtitle as SubtitleSource
import kotlin.reflect.KClass
import okhttp3.CacheControl as CachePolicy
import okhttp3.FormBody.Builder as FormBuilder
import okhttp3.Headers.Builder as HeadersBuilder
import okhttp3.HttpUrl as WebUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient as HttpClient
import okhttp3.Request as HttpRequest
import okhttp3.RequestBody as HttpBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.http.HttpMethod.permitsRequestBody
import unnamed.AuthTokens as Session

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

class TeamPlayClient : SubtitleSource, RootBinding, Lazy<Any?> {

    /**
     * Depends on the role: the Context in the session and CSRF roles, the parsed HttpUrl in the
     * request-builder role (null until setUrl), the caption root in the subtitle role, the
     * LinearLayout that getRoot returns, or the KClass of the ViewModel that value creates.
     */
    @JvmField var owner: Any? = null
    /**
     * Holds the Lazy AccountApi, the OkHttp client, the HTTP method string ("GET" by default), the
     * sorted event-time LongArray, the XmlLoader guide, or the ProviderLambda whose owner supplies
     * the ViewModelStore, depending on the role.
     */
    @JvmField var engine: Any? = null
    /**
     * Holds the Mutex that guards token refresh, the base URL that each CSRF-client path is
     * appended to, the header builder, the read-only style map, or the ProviderLambda that yields
     * the ViewModel factory.
     */
    @JvmField var settings: Any? = null
    /**
     * Holds the SharedPreferences copy of the session, the CsrfTokenSource, the request body (null
     * for bodiless methods), the region map, or the ProviderLambda that gives the default creation
     * extras.
     */
    @JvmField var storage: Any? = null
    /**
     * Holds the tag map keyed by Class, the CsrfTokenCache, the image map from image id to base64
     * text, the prefetch Job, or the cached ViewModel; in the last role null means not yet
     * created, and isInitialized reports exactly that.
     */
    @JvmField var extras: Any? = null

    /** The OSD data source role's own fields (see its constructor). */
    @JvmField var groupIds: Any? = null
    /**
     * In the OSD role this field holds the CoroutineScope, whatever its name; the scope property
     * casts it to a non-null type, so reading scope before it is set throws.
     */
    @JvmField var httpClient: Any? = null
    /**
     * In the OSD role this is a ConcurrentHashMap, so look-ups that finish on other threads can
     * write to it while readers use it, with no extra lock.
     */
    @JvmField var preferences: Any? = null

    /**
     * The OSD data source role under the names the home screen (HomePresenter) sets them: the
     * guide (engine, an XmlLoader), the channel list (groupIds), the scope (httpClient), the next
     * programme per channel name (preferences) and the running prefetch (extras, a Job).
     */
    var epgSource: Any?
        get() = engine
        set(value) { engine = value }
    var channelSource: Any?
        get() = groupIds
        set(value) { groupIds = value }
    /**
     * Unchecked cast: in any role where httpClient holds something else, reading scope throws
     * instead of returning null.
     */
    var scope: kotlinx.coroutines.CoroutineScope
        get() = httpClient as kotlinx.coroutines.CoroutineScope
        set(value) { httpClient = value }
    var health: Any?
        get() = preferences
        set(value) { preferences = value }
    /**
     * The cast admits null while no look-up runs, but in the request-builder or CSRF role extras
     * holds a map or cache and the cast throws.
     */
    var prefetchJob: kotlinx.coroutines.Job?
        get() = extras as kotlinx.coroutines.Job?
        set(value) { extras = value }

    /**
     * Request-builder role: starts as a GET with no body, no headers and an empty tag map; setUrl
     * must run before buildRequest, since owner stays null until then.
     */
    constructor() {
        extras = LinkedHashMap<Any, Any>()
        engine = "GET"
        settings = HeadersBuilder()
    }

    /**
     * Leaves every field null, so the caller must set the fields its role reads before any method
     * casts them; with extras null, isInitialized reports false.
     */
    constructor(flag: Int)

    /**
     * OSD data source role: the channel list (groupIds, a Cache) whose channels the OSD previews,
     * the scope its guide look-ups run in (httpClient, a CoroutineScope), the guide of the playing
     * channel (engine, the XmlLoader), the next programme found per channel name (preferences, a
     * ConcurrentHashMap of EpgItem) and the running look-up of the neighbouring channels (extras,
     * a Job).
     */
    constructor(channels: Cache, scope: kotlinx.coroutines.CoroutineScope, monitor: XmlLoader) {
        groupIds = channels
        httpClient = scope
        engine = monitor
        preferences = java.util.concurrent.ConcurrentHashMap<String, EpgItem>()
    }

    /**
     * Session-store role: the context, the plain preferences the session is kept in besides the
     * DataStore, and the account API, made on first use.
     */
    constructor(context: Context, prefs: SharedPreferences, api: Lazy<AccountApi>) {
        owner = context
        storage = prefs
        // Kept as a Lazy and resolved by getApi, so the account API is only built when a call
        // first needs it.
        engine = api
        // One Mutex per store instance: getValidToken holds it while refreshing, so callers that
        // share this instance refresh at most once for each expiry.
        settings = Mutex()
    }

    /**
     * CSRF-protected client role: the HTTP client, the context, the base URL, where the CSRF
     * token comes from, and how the cached one is dropped.
     */
    constructor(
        httpClient: HttpClient,
        context: Context,
        baseUrl: String,
        streamBuilder: suspend (String) -> String?,
        dataExtractor: suspend () -> Unit,
    ) {
        engine = httpClient
        owner = context
        settings = baseUrl
        // The source's fetch(accessToken) gives the token each POST sends as X-CSRF-Token; the
        // cache in extras is invalidated before a retry and after successful sorts.
        storage = CsrfTokenSource(streamBuilder)
        extras = CsrfTokenCache(dataExtractor)
    }

    /**
     * Subtitle role: keeps the caption tree, the region and image maps, and a read-only view of
     * the styles, then works out the distinct event times. The TreeSet sorts the times that
     * collectEventTimes reports and removes duplicates, and the loop copies them into a LongArray
     * in ascending order, which the binary search in getNextEventTimeIndex relies on. For example,
     * reported times 2000, 0, 1000, 2000 give [0, 1000, 2000].
     */
    constructor(root: CaptionNode, styles: HashMap<*, *>, regions: HashMap<*, *>, images: HashMap<*, *>) {
        this.owner = root
        this.storage = regions
        this.extras = images
        this.settings = Collections.unmodifiableMap<Any?, Any?>(styles)
        val set = TreeSet<Long>()
        var i = 0
        root.collectEventTimes(set, false)
        val largs = LongArray(set.size)
        val iterator = set.iterator()
        while (iterator.hasNext()) {
            largs[i] = iterator.next()
            i++
        }
        engine = largs
    }

    /** Reads the session from plain preferences, or from the data store when the preferences hold none. */
    suspend fun loadStoredSession(): Session? {
        val context = owner as Context
        val sharedPrefs = storage as SharedPreferences
        val accessToken = sharedPrefs.getString("access_token", null)
        val refreshToken = sharedPrefs.getString("refresh_token", null)
        val userId = sharedPrefs.getLong("user_id", 0L)
        val userLogin = sharedPrefs.getString("user_login", "")
        val sessionId = sharedPrefs.getString("session_id", "")
        val showSubscription = sharedPrefs.getBoolean("show_subscription", true)
        val accessExpiresAt = sharedPrefs.getLong("access_expires_at", 0L)
        // A plain-preferences session counts only when both tokens are present and non-empty; the
        // other fields fall back to user id 0, blank login and session id, subscription shown, and
        // expiry 0.
        val parts = arrayOf(accessToken, refreshToken)
        var legacy: LegacySession? = null
        if (parts.all { !it.isNullOrEmpty() }) {
            val oldData = Session(
                accessToken ?: "",
                refreshToken ?: "",
                userId,
                userLogin ?: "",
                sessionId ?: "",
                showSubscription = showSubscription
            )
            // Pairs the session with its stored expiry so the migration task can write both.
            legacy = LegacySession(oldData, accessExpiresAt)
        }
        // With no usable plain-preferences session, the DataStore must hold the access token,
        // refresh token, user id and login, or null is returned; session id, subscription flag and
        // expiry have defaults.
        if (legacy == null) {
            val data = context.sessionDataStore.data.first()
            val storedAccess = data[ACCESS_TOKEN_KEY] as String? ?: return null
            val storedRefresh = data[REFRESH_TOKEN_KEY] as String? ?: return null
            val storedUserId = data[USER_ID_KEY] as Long? ?: return null
            val storedLogin = data[USER_LOGIN_KEY] as String? ?: return null
            val storedSessionId = data[SESSION_ID_KEY] as String? ?: ""
            val storedShow = data[SHOW_SUBSCRIPTION_KEY] as Boolean? ?: true
            val storedExpiresAt = data[ACCESS_EXPIRES_AT_KEY] as Long? ?: 0L
            // Copies the DataStore session back into plain preferences, so later reads such as
            // getValidToken's find it there first.
            saveSessionPrefs(storedAccess, storedRefresh, storedUserId, storedLogin, storedSessionId, storedShow, storedExpiresAt)
            return Session(storedAccess, storedRefresh, storedUserId, storedLogin, storedSessionId, showSubscription = storedShow)
        }
        val session = legacy.session
        // A failed migration is swallowed, so a readable plain-preferences session is still
        // returned; cancellation is rethrown so coroutine cancellation still stops the caller.
        try {
            val data = context.sessionDataStore.data.first()
            // Copies a session kept only in plain preferences into the data store.
            if (data[REFRESH_TOKEN_KEY] == null) {
                context.sessionDataStore.edit(SessionMigrationTask(session, legacy))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
        return session
    }

    /**
     * Empties the DataStore session through ClearStoreTask, then removes every key in the plain
     * preferences.
     */
    suspend fun clearSession() {
        (owner as Context).sessionDataStore.edit(ClearStoreTask())
        val sharedPrefs = storage as SharedPreferences
        // apply() writes to disk in the background, but later reads in this process already see
        // the cleared values.
        sharedPrefs.edit().clear().apply()
    }

    suspend fun storeSession(session: Session) {
        val currentTimeMillis = System.currentTimeMillis()
        // expiresIn is taken as seconds and turned into an absolute time: expiresIn 3600 stored at
        // time T gives T + 3,600,000 ms, the value getValidToken later compares with the clock.
        val accessExpiry = session.expiresIn * 1000L + currentTimeMillis

        val context = owner as Context
        // edit suspends until the DataStore write is done; the plain-preferences copy with the
        // same expiry is written after it.
        context.sessionDataStore.edit(SessionSaveTask(session, accessExpiry))

        saveSessionPrefs(
            session.accessToken,
            session.refreshToken,
            session.userId,
            session.userLogin,
            session.sessionId,
            session.showSubscription,
            accessExpiry
        )
    }

    /**
     * Writes all seven session keys in one editor and applies them together, so readers in this
     * process see either the old set or the new one; the key names match the DataStore keys in the
     * companion.
     */
    fun saveSessionPrefs(
        accessToken: String,
        refreshToken: String,
        userId: Long,
        userLogin: String,
        sessionId: String,
        showSubscription: Boolean,
        accessExpiresAt: Long
    ) {
        (storage as SharedPreferences).edit()
            .putString("access_token", accessToken)
            .putString("refresh_token", refreshToken)
            .putLong("user_id", userId)
            .putString("user_login", userLogin)
            .putString("session_id", sessionId)
            .putBoolean("show_subscription", showSubscription)
            .putLong("access_expires_at", accessExpiresAt)
            .apply()
    }

    /**
     * Sends the given value to the API's refresh call; getValidToken passes its refresh token
     * here. On failure nothing is stored and null is returned; otherwise the new session goes to
     * both stores and its access token is returned.
     */
    suspend fun refreshSession(phone: String): String? {
        val response = getApi().refresh(phone)
        val data = response.getOrNull() as Session? ?: return null
        storeSession(data)
        return data.accessToken
    }

    /**
     * Refreshes with the DataStore's refresh token, and returns null when there is none.
     */
    suspend fun validateSession(): Session? {
        val result = (owner as Context).sessionDataStore.data.first()
        val refreshToken = result[REFRESH_TOKEN_KEY] as String? ?: return null
        val res = getApi().refresh(refreshToken)
        val exception = res.exceptionOrNull()
        if (exception != null) {
            val isApiError = exception is ApiException
            // A 401 or 403 ApiException means the session was rejected and yields null; any other
            // failure is rethrown as transient, which lets callers tell signed-out apart from a
            // network fault.
            if (isApiError && listOf(401, 403).contains((exception as ApiException).code)) {
                return null
            }
            val apiError = if (isApiError) exception as ApiException else null
            val code = apiError?.code
            StringBuilder("validateSession: transient error (code=").append(code).append(")")
            throw exception
        }
        val session = res.getOrNull() as Session
        storeSession(session)
        return session
    }

    /**
     * Sends the credentials with a fixed client label; only a successful result is stored, and the
     * result is returned as the API gave it, failure included.
     */
    suspend fun login(credentials: String): Result<Any?> {
        val result = getApi().login(credentials, "TeamPlay Android")
        if (result.isSuccess) {
            storeSession(result.getOrNull() as Session)
        }
        return result
    }

    /** Clears the local session and hands the refresh token to a background task that cancellation does not stop. */
    suspend fun logout() {
        // The refresh token is read before clearSession wipes it; in the other order there would
        // be nothing to revoke.
        val data = (owner as Context).sessionDataStore.data.first()
        val refreshToken = data[REFRESH_TOKEN_KEY] as String?
        clearSession()
        if (refreshToken != null) {
            // NonCancellable lets the revoke run to its end on the IO dispatcher even if the
            // caller's scope is cancelled, while the local session is already gone either way.
            withContext(Dispatchers.IO + NonCancellable, RevokeTask(this, refreshToken))
        }
    }

    /**
     * Like the other token-gated calls here, it asks getValidToken first, which may refresh;
     * without a token it returns a 401 no_token failure and never calls the API.
     */
    suspend fun requestSubscription(code: String, userId: Long, screenName: String, gender: String, age: Int): Result<Any?> {
        val accessToken = getValidToken()
        if (accessToken == null) {
            return Result.failure(ApiException(401, "no_token", (owner as Context).getString(R.string.error_not_authorized)))
        }
        return getApi().requestSubscription(accessToken, code, userId, screenName, gender, age)
    }

    /**
     * Runs PurchaseCheckTask on the IO dispatcher with this client; the task's own steps decide
     * the result.
     */
    suspend fun requestPurchase(phone: String, code: String, userId: Long, screenName: String, gender: String, age: Int): Result<Any?> {
        return withContext(Dispatchers.IO, PurchaseCheckTask(this, phone, code, userId, screenName, gender, age))
    }

    suspend fun fetchAccount(): Result<Any?> {
        val accessToken = getValidToken()
        if (accessToken == null) {
            return Result.failure(ApiException(401, "no_token", (owner as Context).getString(R.string.error_not_authorized)))
        }
        return getApi().fetchAccount(accessToken)
    }

    suspend fun refreshAccessToken(): Result<Any?> {
        val accessToken = getValidToken()
        if (accessToken == null) {
            return Result.failure(ApiException(401, "no_token", (owner as Context).getString(R.string.error_not_authorized)))
        }
        return getApi().refreshAccess(accessToken)
    }

    suspend fun updatePackage(channelId: Long, userId: String, subscriptionId: String): Result<Any?> {
        val accessToken = getValidToken()
        if (accessToken == null) {
            return Result.failure(ApiException(401, "no_token", (owner as Context).getString(R.string.error_not_authorized)))
        }
        return getApi().updatePackage(channelId, accessToken, userId, subscriptionId)
    }

    @JvmName("createPayment")
    suspend fun createPayment(channelId: Long, userId: String, subscriptionId: String, paymentType: String): Result<Any?> {
        val accessToken = getValidToken()
        if (accessToken == null) {
            return Result.failure(ApiException(401, "no_token", (owner as Context).getString(R.string.error_not_authorized)))
        }
        return getApi().createPayment(channelId, accessToken, userId, subscriptionId, paymentType)
    }

    suspend fun initPayment(channelId: Long, phone: String, nickname: String, avatarUrl: String): Result<Any?> {
        val accessToken = getValidToken()
        if (accessToken == null) {
            return Result.failure(ApiException(401, "no_token", (owner as Context).getString(R.string.error_not_authorized)))
        }
        return getApi().initPayment(channelId, accessToken, phone, nickname, avatarUrl)
    }

    suspend fun setPackageFlag(packageId: Long, enabled: Boolean): Result<Any?> {
        val accessToken = getValidToken()
        if (accessToken == null) {
            return Result.failure(ApiException(401, "no_token", (owner as Context).getString(R.string.error_not_authorized)))
        }
        return getApi().setPackageFlag(accessToken, packageId, enabled)
    }

    suspend fun sendPayload(payload: PayloadSpec, value: String): Result<Any?> {
        val accessToken = getValidToken()
        if (accessToken == null) {
            return Result.failure(ApiException(401, "no_token", (owner as Context).getString(R.string.error_not_authorized)))
        }
        return getApi().sendPayload(accessToken, payload, value)
    }

    @JvmName("fetchBalance")
    suspend fun fetchBalance(channelId: Long, userId: String, promoCode: String, paymentMethods: String, days: String): Result<Any?> {
        // UuidRequestJob has two constructors, told apart by argument types; this one gets the
        // user id and promo code first, and requestPaymentInit's gets the token and psId.
        return withContext(Dispatchers.IO, UuidRequestJob(this, userId, promoCode, channelId, paymentMethods, days))
    }

    suspend fun requestPaymentInit(psId: Long, token: String, fundAmount: String, psPayAmount: String, network: String): Result<Any?> {
        return withContext(Dispatchers.IO, UuidRequestJob(this, token, psId, fundAmount, psPayAmount, network))
    }

    suspend fun startFunding(psId: Long, token: String, amount: String, currency: String): Result<Any?> {
        return withContext(Dispatchers.IO, FundingTask(this, token, psId, amount, currency))
    }

    suspend fun loadOverview(token: String): Result<Any?> {
        return withContext(Dispatchers.IO, OverviewTask(this, token, 11))
    }

    suspend fun loadDetails(token: String): Result<Any?> {
        return withContext(Dispatchers.IO, AccountTask(this, token, 0))
    }

    suspend fun loadSummary(token: String): Result<Any?> {
        return withContext(Dispatchers.IO, AccountTask(this, token, 1))
    }

    suspend fun loadSlot(token: String, slot: Int): Result<Any?> {
        return withContext(Dispatchers.IO, SlotTask(this, token, slot))
    }

    suspend fun savePlaylistOrder(slot: Int, token: String, ids: List<*>): Result<Any?> {
        // OrderTask also has two constructors told apart by argument order: slot, ids, client,
        // token here, and client, token, slot, ids in requestGroupSort.
        return withContext(Dispatchers.IO, OrderTask(slot, ids, this, token))
    }

    suspend fun requestGroupSort(slot: Int, token: String, groupIds: List<*>): Result<Any?> {
        return withContext(Dispatchers.IO, OrderTask(this, token, slot, groupIds))
    }

    suspend fun requestSortAction(token: String, slot: Int, action: String, params: Map<*, *>): Result<Any?> {
        return withContext(Dispatchers.IO, SortActionTask(this, token, slot, action, params))
    }

    suspend fun requestChannelSort(token: String, slot: Int, groupId: Long, channelIds: List<*>): Result<Any?> {
        return withContext(Dispatchers.IO, ChannelSortTask(this, token, slot, groupId, channelIds))
    }

    suspend fun getBalance(): Result<Any?> {
        val accessToken = getValidToken()
        if (accessToken == null) {
            return Result.failure(ApiException(401, "no_token", (owner as Context).getString(R.string.error_not_authorized)))
        }
        return getApi().getBalance(accessToken)
    }

    suspend fun getUserInfo(): Result<Any?> {
        val accessToken = getValidToken()
        if (accessToken == null) {
            return Result.failure(ApiException(401, "no_token", (owner as Context).getString(R.string.error_not_authorized)))
        }
        return getApi().getUserInfo(accessToken)
    }

    /**
     * Resolves the Lazy AccountApi on the first call; only valid in the session-store role, where
     * engine holds that Lazy.
     */
    fun getApi(): AccountApi = (engine as Lazy<*>).value as AccountApi

    /** The session's access token as the playlist sync asks for it ([getValidToken]). */
    suspend fun getToken(): String? = getValidToken()

    /**
     * The account's playlists (/v3/playlists: key, name, M3U URL) through the account API's job
     * (AccountDataFetcher, behind its access check); a 401 failure when signed out.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchPlaylists(): Result<List<PlaylistCandidate>> {
        val accessToken = getValidToken()
            ?: return Result.failure(ApiException(401, "no_token", (owner as Context).getString(R.string.error_not_authorized)))
        // The job is cast to a suspend block on a CoroutineScope so withContext can run it on the
        // IO dispatcher.
        return withContext(Dispatchers.IO,
            AccountDataFetcher(0, null, getApi(), accessToken) as suspend kotlinx.coroutines.CoroutineScope.() -> Result<List<PlaylistCandidate>>)
    }

    /** Returns a token valid for at least another minute, refreshing it under the lock when needed. */
    suspend fun getValidToken(): String? {
        // The plain-preferences token set is used first and needs a positive expiry; the DataStore
        // set is the fallback and may carry expiry 0, which always leads to a refresh.
        val sharedPrefs = storage as SharedPreferences
        val accessToken = sharedPrefs.getString("access_token", null)
        val refreshToken = sharedPrefs.getString("refresh_token", null)
        val accessExpiresAt = sharedPrefs.getLong("access_expires_at", 0L)

        val data = (owner as Context).sessionDataStore.data.first()

        val encAccessToken = data[ACCESS_TOKEN_KEY] as String?
        val encRefreshToken = data[REFRESH_TOKEN_KEY] as String?
        val encAccessExpiresAt = data[ACCESS_EXPIRES_AT_KEY] as Long? ?: 0L

        // firstOrNull keeps the first complete set, so the DataStore set is only used when the
        // preferences lack a token or an expiry.
        val tokenPair = arrayOf(
            if (accessToken != null && refreshToken != null && accessExpiresAt > 0L) TokenSet(accessExpiresAt, accessToken, refreshToken) else null,
            if (encAccessToken != null && encRefreshToken != null) TokenSet(encAccessExpiresAt, encAccessToken, encRefreshToken) else null
        ).firstOrNull { it != null } ?: return null

        val currentTime = System.currentTimeMillis()
        // Fast path outside the lock, with a 60-second margin: for expiry 1,000,000 ms, time
        // 939,999 returns the cached token, while 940,000 goes on to refresh.
        if (tokenPair.expiresAt > 0L && currentTime < tokenPair.expiresAt - 60_000L) {
            return tokenPair.accessToken
        }

        val cacheRepo = settings as Mutex
        return cacheRepo.withLock {
            // Checks the plain preferences again under the lock: if another caller refreshed while
            // this one waited, storeSession has already written a new expiry, and that token is
            // returned without a second refresh.
            val expiresAt = sharedPrefs.getLong("access_expires_at", 0L)
            val now = System.currentTimeMillis()
            if (expiresAt > 0L && now < expiresAt - 60_000L) {
                sharedPrefs.getString("access_token", null)
            } else {
                // Uses the refresh token read before the lock; a failed refresh returns null,
                // which the token-gated calls turn into a 401 no_token failure.
                refreshSession(tokenPair.refreshToken)
            }
        }
    }

    /**
     * Replaces any earlier values of the header rather than adding a second line, and returns this
     * so calls can be chained.
     */
    fun addHeader(name: String, value: String): TeamPlayClient {
        val headers = settings as HeadersBuilder
        // HeaderChecks runs on both name and value before the builder changes, so if it throws,
        // the existing headers stay as they were.
        HeaderChecks.checkName(name)
        HeaderChecks.checkValue(value, name)
        headers.removeAll(name)
        headers.add(name, value)
        return this
    }

    /**
     * An empty CacheControl string removes the header instead of sending Cache-Control with no
     * value; otherwise it replaces any earlier one.
     */
    fun setCacheControl(cacheControl: CachePolicy) {
        val controlValue = cacheControl.toString()
        if (controlValue.isEmpty()) {
            (settings as HeadersBuilder).removeAll("Cache-Control")
            return
        }
        addHeader("Cache-Control", controlValue)
    }

    fun reset() {
        method("GET", null)
    }

    /**
     * Follows the HTTP body rules: POST, PUT, PATCH, PROPPATCH and REPORT need a body, and a body
     * is refused for methods that permitsRequestBody rejects, such as GET and HEAD. For example,
     * method("POST", null) and method("GET", body) both throw IllegalArgumentException, while
     * method("DELETE", null) passes.
     */
    fun method(method: String, body: HttpBody?): TeamPlayClient {
        require(method.isNotEmpty()) { "method.isEmpty() == true" }

        if (body == null) {
            require(!(method == "POST" || method == "PUT" || method == "PATCH" || method == "PROPPATCH" || method == "REPORT")) {
                "method $method must have a request body."
            }
        } else {
            require(permitsRequestBody(method)) { "method $method must not have a request body." }
        }

        // The method and body replace engine and storage, so only an instance in the
        // request-builder role may call this.
        this.engine = method
        this.storage = body
        return this
    }

    /**
     * storage must already hold an ArrayList, or the cast throws before the pair is added.
     */
    fun addConverter(converter: ValueConverter, clazz: Class<*>) {
        (storage as ArrayList<Any>).add(kotlin.Pair(converter, clazz))
    }

    /**
     * engine must already hold an ArrayList; in the request-builder role it holds the method
     * string and the cast throws.
     */
    fun addInterceptor(interceptor: RequestHook, clazz: Class<*>) {
        (engine as ArrayList<Any>).add(kotlin.Pair(interceptor, clazz))
    }

    /**
     * Tags are keyed by class; a null value removes the tag, and clazz.cast throws
     * ClassCastException when the value is not of that class.
     */
    fun putExtra(clazz: Class<*>, value: Any?) {
        val map = extras as LinkedHashMap<Any, Any>
        if (value == null) {
            map.remove(clazz)
        } else {
            if (map.isEmpty()) {
                extras = LinkedHashMap<Any, Any>()
            }
            val newMap = extras as LinkedHashMap<Any, Any>
            val castValue = clazz.cast(value)!!
            newMap.put(clazz, castValue)
        }
    }

    /**
     * WebSocket schemes become their HTTP forms before parsing, in any case: "WSS:" becomes
     * "https:" and "ws:" becomes "http:", with the rest of the text kept. toHttpUrl throws
     * IllegalArgumentException for text it cannot parse, so owner keeps its old URL then.
     */
    fun setUrl(url: String): TeamPlayClient {
        var newUrl = url
        if (url.startsWith("ws:", ignoreCase = true)) {
            newUrl = "http:" + url.substring(3)
        } else if (url.startsWith("wss:", ignoreCase = true)) {
            newUrl = "https:" + url.substring(4)
        }
        // HttpUrl.Builder's parse is internal in OkHttp 4; toHttpUrl parses the same way.
        val parser = newUrl.toHttpUrl().newBuilder()
        owner = parser.build()
        return this
    }

    fun buildRequest(): HttpRequest {
        // Requires setUrl first, otherwise it throws IllegalStateException with "url == null".
        val url = checkNotNull(owner as WebUrl?) { "url == null" }
        val method = engine as String
        val headers = (settings as HeadersBuilder).build()
        val body = storage as HttpBody?
        val tags = extras as LinkedHashMap<*, *>
        // The tags are copied, so putExtra calls on this builder after buildRequest do not change
        // a request already built.
        val newTags: Map<Any?, Any?> =
            if (tags.isEmpty()) emptyMap() else Collections.unmodifiableMap(LinkedHashMap<Any?, Any?>(tags))
        return HttpRequest.Builder().url(url).method(method, body).headers(headers)
            .apply { newTags.forEach { (type, value) -> tag(type as Class<Any>, value) } }.build()
    }

    suspend fun fetchPlaylist(userId: String, channelId: Long, adultFlag: Int): Result<Any?> {
        return withContext(Dispatchers.IO, PlaylistTask(this, userId, channelId, adultFlag, 0))
    }

    suspend fun loadPackages(userId: String, channelId: Long, adultFlag: Int): Result<Any?> {
        return withContext(Dispatchers.IO, PlaylistTask(this, userId, channelId, adultFlag, 1))
    }

    /**
     * CSRF-client role: GET /v3/auth/csrf for the access token (data.csrf of a 2xx reply), the
     * request that getCsrfToken in RemoteWorkCoroutine.kt makes; ApiSession caches the answer.
     * It stays behind getCsrfToken's check, whose stand-ins always refuse: then it fails with 403
     * and sends nothing.
     */
    suspend fun fetchCsrfToken(accessToken: String): Result<String> = withContext(Dispatchers.IO) {
        val context = owner as Context
        // A blank token is refused outright; a non-blank one passes only when the integrity
        // check's result matches and ContextChecks agrees, and a refusal returns a 403
        // csrf_refused failure without any request.
        val allowed = if (!accessToken.isBlank()) {
            IntegrityCheck.prepare()
            val length = accessToken.length
            val lowBit = length and 1
            val checkResult = IntegrityMethods.checkMethod.value.invoke(null, length, lowBit) as Int
            if (checkResult + (length and 3) - lowBit == 21172) ContextChecks.isReady(context) else false
        } else {
            false
        }
        if (!allowed) {
            return@withContext Result.failure(ApiException(403, "csrf_refused", context.getString(R.string.error_not_authorized)))
        }
        try {
            // A new instance in the request-builder role makes a GET, its default method, and
            // sends the access token as the v3_at cookie, the same way every CSRF-client call here
            // authenticates.
            val request = TeamPlayClient().setUrl((settings as String) + "/v3/auth/csrf")
                .addHeader("Cookie", "v3_at=$accessToken")
                .buildRequest()
            // use closes the response after the body is read inside it; a missing body counts as
            // empty text.
            val (code, text) = (engine as HttpClient).newCall(request).execute().use { it.code to (it.body?.string() ?: "") }
            if (code in 200..299) {
                // Only a 2xx reply is parsed; a body without data.csrf throws JSONException, which
                // the catch below reports as network_error with code 0.
                Result.success(JSONObject(text).getJSONObject("data").getString("csrf"))
            } else {
                Result.failure(ApiException(code, "csrf_error", context.getString(R.string.error_generic)))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(ApiException(0, "network_error", context.getString(R.string.error_network_short)))
        }
    }

    /**
     * The session's CSRF token (fetchCsrfToken, whose answer ApiSession keeps as its session
     * token) under the name its written-out frame, FetchContinuation, re-enters by. A null or
     * blank access token is refused like fetchCsrfToken refuses it.
     */
    @JvmName("fetchSessionData")
    suspend fun fetchSessionData(accessToken: String?): Result<String> = fetchCsrfToken(accessToken ?: "")

    suspend fun buyPackage(
        accessToken: String,
        userId: String,
        packageId: Long,
        fromDate: String,
        toDate: String,
        idempotencyKey: String,
        isRetry: Boolean
    ): Result<Unit> {
        val context = owner as Context
        try {
            // fetch may return null, and the header then carries an empty token.
            val csrf = (storage as CsrfTokenSource).fetch(accessToken)
            var responseText = ""
            val csrfToken = csrf ?: ""
            val form = FormBuilder()
            form.add("userId", userId)
            form.add("packageId", packageId.toString())
            form.add("options", "")
            form.add("fromDate", fromDate)
            form.add("toDate", toDate)
            form.add("userAction", "buy")
            val body = form.build()
            val builder = TeamPlayClient()
            builder.setUrl((settings as String) + "/v3/sales/new")
            builder.addHeader("Cookie", "v3_at=$accessToken")
            builder.addHeader("X-CSRF-Token", csrfToken)
            // The recursive retry passes this key unchanged, so both attempts of one purchase send
            // the same idempotency key.
            builder.addHeader("X-Idempotency-Key", idempotencyKey)
            builder.method("POST", body)
            val request = builder.buildRequest()
            val code = (engine as HttpClient).newCall(request).execute().use { response ->
                val status = response.code
                val content = response.body
                if (content != null) {
                    responseText = content.string()
                }
                status
            }
            responseText.take(300)
            // A body that is not JSON becomes an empty object, so success then rests on the status
            // alone.
            val json = try {
                JSONObject(responseText)
            } catch (e: Exception) {
                JSONObject()
            }
            val error = json.optJSONObject("error")
            // Success needs both no error object and status 200: a 201 without an error, or a 200
            // that carries one, both count as failure.
            if (error == null && code == 200) {
                return Result.success(Unit)
            }
            // optString gives empty text when the error has no message, so the fallback string is
            // only used when there is no error object at all, as with a non-200 status and no
            // error.
            val message = error?.optString("message") ?: context.getString(R.string.error_purchase)
            if (isRetry) {
                return Result.failure(ApiException(code, "buy_error", message))
            }
            // Drop the cached CSRF token and try once more.
            (extras as CsrfTokenCache).invalidate()
            // Exactly one retry: the second call has isRetry true and returns its failure instead
            // of recursing.
            return buyPackage(accessToken, userId, packageId, fromDate, toDate, idempotencyKey, true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any exception, including one from the retry, becomes a code 0 network_error; only
            // cancellation passes through.
            val message = e.message
            StringBuilder("buyPackage: ").append(message)
            return Result.failure(ApiException(0, "network_error", context.getString(R.string.error_network_short)))
        }
    }

    suspend fun checkPurchase(
        accessToken: String,
        userId: String,
        packageId: Long,
        fromDate: String,
        toDate: String,
        autoSetLength: Int,
        isRetry: Boolean
    ): Result<PurchaseCheck> {
        val context = owner as Context
        try {
            // Same CSRF and cookie scheme as buyPackage, but with no idempotency key, and with the
            // server asked to set the dates.
            val csrfToken = (storage as CsrfTokenSource).fetch(accessToken) ?: ""
            val form = FormBuilder()
            form.add("userId", userId)
            form.add("packageId", packageId.toString())
            form.add("options", "")
            form.add("fromDate", fromDate)
            form.add("toDate", toDate)
            form.add("datesAutoSet", "1")
            form.add("autoSetLen", autoSetLength.toString())
            form.add("userAction", "check")
            val body = form.build()
            val builder = TeamPlayClient()
            builder.setUrl((settings as String) + "/v3/sales/new")
            builder.addHeader("Cookie", "v3_at=$accessToken")
            builder.addHeader("X-CSRF-Token", csrfToken)
            builder.method("POST", body)
            val request = builder.buildRequest()
            var responseText = ""
            val code = (engine as HttpClient).newCall(request).execute().use { response ->
                val status = response.code
                val content = response.body
                responseText = if (content != null) content.string() else ""
                status
            }
            csrfToken.take(8)
            responseText.take(500)
            val json = try {
                JSONObject(responseText)
            } catch (e: Exception) {
                JSONObject()
            }
            val data = json.optJSONObject("data")
            val error = json.optJSONObject("error")
            // Unlike buyPackage, any reply without an error object is a success, whatever the HTTP
            // status; missing data gives price 0, days 0 and enough true.
            if (error == null) {
                val price = data?.optDouble("priceUsd", 0.0) ?: 0.0
                val days = data?.optInt("days", 0) ?: 0
                // NaN as the default marks an absent field, so the three balance figures become
                // null when missing, not 0.
                val currentBalance = data?.optDouble("currentBalance", Double.NaN)?.takeUnless { it.isNaN() }
                val finalBalance = data?.optDouble("finalBalance", Double.NaN)?.takeUnless { it.isNaN() }
                val needAmount = data?.optDouble("needAmount", Double.NaN)?.takeUnless { it.isNaN() }
                val enough = data?.optBoolean("enough", true) ?: true
                // A discount of 0 or less is reported as null.
                val discount = data?.optDouble("discountPct", 0.0)?.takeIf { it > 0.0 }
                // Server dates in dd.MM.yyyy form are turned into yyyy-MM-dd; blank dates become
                // null.
                val buyFrom = formatDate(data?.optString("buyFromDate", ""))
                val buyTo = formatDate(data?.optString("buyToDate", ""))
                return Result.success(
                    PurchaseCheck(price, days, currentBalance, finalBalance, needAmount, enough, discount, buyFrom, buyTo)
                )
            }
            // Takes the error's message, or the generic text when the error has none.
            val message = error.optString("message", context.getString(R.string.error_generic))
            error.optString("code", "")
            if (isRetry) {
                // A second refusal comes back as a success that carries the error message, so
                // callers read PurchaseCheck.error rather than a failed Result.
                return Result.success(PurchaseCheck(error = message))
            }
            // Drop the cached CSRF token and try once more.
            (extras as CsrfTokenCache).invalidate()
            return checkPurchase(accessToken, userId, packageId, fromDate, toDate, autoSetLength, true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message = e.message
            StringBuilder("checkPurchase: ").append(message)
            return Result.failure(ApiException(0, "network_error", context.getString(R.string.error_network_short)))
        }
    }

    suspend fun paymentInit(
        accessToken: String,
        psId: Long,
        fundAmount: String,
        psPayAmount: String,
        network: String,
        isRetry: Boolean
    ): Result<PaymentInitResult> {
        val context = owner as Context
        try {
            val csrfToken = (storage as CsrfTokenSource).fetch(accessToken) ?: ""
            val form = FormBuilder()
            form.add("psId", psId.toString())
            form.add("fundAmount", fundAmount)
            form.add("psPayAmount", psPayAmount)
            // A blank network is left out of the form entirely.
            if (!network.isBlank()) {
                form.add("payCoinNetwork", network)
            }
            val builder = TeamPlayClient()
            builder.setUrl((settings as String) + "/v3/fund/payment-init")
            builder.addHeader("Cookie", "v3_at=$accessToken")
            builder.addHeader("X-CSRF-Token", csrfToken)
            builder.method("POST", form.build())
            val request = builder.buildRequest()
            var responseText = ""
            val code = (engine as HttpClient).newCall(request).execute().use { response ->
                val status = response.code
                val content = response.body
                responseText = if (content != null) content.string() else ""
                status
            }
            responseText.take(400)
            // Not guarded like the other calls: a body that is not JSON throws and is reported as
            // network_error.
            val json = JSONObject(responseText)
            val error = json.optJSONObject("error")
            var flow = PaymentFlow.ERROR
            if (error == null) {
                val data = json.optJSONObject("data")
                if (data == null) {
                    return Result.success(PaymentInitResult(flow, "", error = context.getString(R.string.error_no_data)))
                }
                var target: String? = data.optString("deeplink", "").takeUnless { it.isBlank() }
                val redirectUrl = data.optString("redirectUrl", "").takeUnless { it.isBlank() }
                val html = data.optString("html", "").takeUnless { it.isBlank() }
                val payAmount = data.optString("payAmount", "").takeUnless { it.isBlank() }
                val currency = data.optString("currency", "").takeUnless { it.isBlank() }
                val psAccount = data.optString("psAccount", "").takeUnless { it.isBlank() }
                // Priority is deeplink, then redirectUrl, then html: a reply with all three is a
                // DEEPLINK whose target is the deeplink; one with only html is HTML with an empty
                // target; and one with none is ERROR with an empty target and no error text.
                if (target != null) {
                    flow = PaymentFlow.DEEPLINK
                } else if (redirectUrl != null) {
                    flow = PaymentFlow.REDIRECT
                    target = redirectUrl
                } else {
                    if (html != null) {
                        flow = PaymentFlow.HTML
                    }
                    target = ""
                }
                return Result.success(PaymentInitResult(flow, target, html, payAmount, currency, psAccount))
            }
            // The message falls back to the error code, then to the generic text.
            val message = error.optString("message", error.optString("code", context.getString(R.string.error_generic)))
            if (isRetry) {
                // As in checkPurchase, a second refusal is a success whose result carries the
                // error text, with flow ERROR and an empty target.
                return Result.success(PaymentInitResult(flow, "", error = message))
            }
            // Drop the cached CSRF token and try once more.
            (extras as CsrfTokenCache).invalidate()
            return paymentInit(accessToken, psId, fundAmount, psPayAmount, network, true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message = e.message
            StringBuilder("paymentInit: ").append(message)
            return Result.failure(ApiException(0, "network_error", context.getString(R.string.error_network_short)))
        }
    }

    /**
     * Any non-200 status invalidates the cached CSRF token and retries once; after a 200 the cache
     * is invalidated too, so the next write does not reuse the token this one sent.
     */
    suspend fun sortAction(accessToken: String, slot: Int, action: String, params: Map<*, *>, isRetry: Boolean): Result<Unit> {
        val csrfCache = extras as CsrfTokenCache
        try {
            var responseText = ""
            val csrfToken = (storage as CsrfTokenSource).fetch(accessToken) ?: ""
            val form = FormBuilder()
            form.add("slot", slot.toString())
            form.add("action", action)
            for (entry in params.entries) {
                // Each key and value must be a String; anything else throws ClassCastException,
                // which the catch reports as network_error.
                form.add(entry.key as String, entry.value as String)
            }
            params.toString()
            val builder = TeamPlayClient()
            builder.setUrl((settings as String) + "/v3/playlists/sort")
            builder.addHeader("Cookie", "v3_at=$accessToken")
            builder.addHeader("X-CSRF-Token", csrfToken)
            builder.method("POST", form.build())
            val request = builder.buildRequest()
            val code = (engine as HttpClient).newCall(request).execute().use { response ->
                val status = response.code
                val content = response.body
                if (content != null) {
                    responseText = content.string()
                }
                status
            }
            responseText.take(200)
            // Here, unlike buyPackage, the body is not parsed: the status alone decides, and the
            // final failure message includes the response text.
            if (code != 200) {
                if (!isRetry) {
                    csrfCache.invalidate()
                    return sortAction(accessToken, slot, action, params, true)
                }
                return Result.failure(ApiException(code, "sort_action_error", "Sort action failed: $responseText"))
            }
            csrfCache.invalidate()
            return Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message = e.message
            StringBuilder("sortAction: ").append(message)
            return Result.failure(ApiException(0, "network_error", (owner as Context).getString(R.string.error_network_short)))
        }
    }

    @JvmName("sortChannelsInGroup")
    suspend fun sortChannelsInGroup(accessToken: String, slot: Int, groupId: Long, channelIds: List<*>, isRetry: Boolean): Result<Unit> {
        val csrfCache = extras as CsrfTokenCache
        try {
            val csrfToken = (storage as CsrfTokenSource).fetch(accessToken) ?: ""
            val payload = JSONObject()
            payload.put("groupId", groupId)
            // Ids may be any Number and are sent as decimal strings after being cut to a Long: 7,
            // 7L and 7.9 all become "7".
            val ids = channelIds.map { (it as Number).toLong().toString() }
            payload.put("channelsList", JSONArray(ids))
            val jsonText = payload.toString()
            // A JSON body replaces the form used by sortAction, and the slot goes in the query
            // string.
            val body = jsonText.toRequestBody("application/json; charset=utf-8".toMediaType())
            payload.toString()
            val builder = TeamPlayClient()
            builder.setUrl((settings as String) + "/v3/playlists/sort/channels?slot=" + slot)
            builder.addHeader("Cookie", "v3_at=$accessToken")
            builder.addHeader("X-CSRF-Token", csrfToken)
            builder.method("POST", body)
            val request = builder.buildRequest()
            var responseText = ""
            val code = (engine as HttpClient).newCall(request).execute().use { response ->
                val status = response.code
                val content = response.body
                responseText = if (content != null) content.string() else ""
                status
            }
            responseText.take(200)
            if (code != 200) {
                if (!isRetry) {
                    csrfCache.invalidate()
                    return sortChannelsInGroup(accessToken, slot, groupId, channelIds, true)
                }
                return Result.failure(ApiException(code, "sort_channels_error", "Failed to sort channels: $responseText"))
            }
            csrfCache.invalidate()
            return Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message = e.message
            StringBuilder("sortChannelsInGroup: ").append(message)
            return Result.failure(ApiException(0, "network_error", (owner as Context).getString(R.string.error_network_short)))
        }
    }

    suspend fun sortGroups(accessToken: String, slot: Int, groupIds: List<*>, isRetry: Boolean): Result<Unit> {
        val csrfCache = extras as CsrfTokenCache
        try {
            var responseText = ""
            val csrfToken = (storage as CsrfTokenSource).fetch(accessToken) ?: ""
            val payload = JSONObject()
            val ids = groupIds.map { (it as Number).toLong().toString() }
            payload.put("groupsList", JSONArray(ids))
            val jsonText = payload.toString()
            val body = jsonText.toRequestBody("application/json; charset=utf-8".toMediaType())
            payload.toString()
            val builder = TeamPlayClient()
            builder.setUrl((settings as String) + "/v3/playlists/sort/groups?slot=" + slot)
            builder.addHeader("Cookie", "v3_at=$accessToken")
            builder.addHeader("X-CSRF-Token", csrfToken)
            builder.method("POST", body)
            val request = builder.buildRequest()
            val code = (engine as HttpClient).newCall(request).execute().use { response ->
                val status = response.code
                val content = response.body
                if (content != null) {
                    responseText = content.string()
                }
                status
            }
            responseText.take(200)
            if (code != 200) {
                if (!isRetry) {
                    csrfCache.invalidate()
                    return sortGroups(accessToken, slot, groupIds, true)
                }
                return Result.failure(ApiException(code, "sort_groups_error", "Failed to sort groups: $responseText"))
            }
            csrfCache.invalidate()
            return Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message = e.message
            StringBuilder("sortGroups: ").append(message)
            return Result.failure(ApiException(0, "network_error", (owner as Context).getString(R.string.error_network_short)))
        }
    }

    /**
     * Finds the first event time strictly after the given one; with inclusive and stayInBounds
     * both false, binarySearchCeil returns the array size when no time is later, which becomes -1.
     * With times [0, 1000, 2000], 500 gives 1, 1000 gives 2 and 2000 gives -1.
     */
    override fun getNextEventTimeIndex(long: Long): Int {
        val longArray = engine as LongArray
        val index = Util.binarySearchCeil(longArray, long, false, false)
        return if (index < longArray.size) index else -1
    }

    /**
     * Counts the distinct times found in the constructor, so valid indexes run from 0 to one less
     * than this.
     */
    override fun getEventTimeCount(): Int = (engine as LongArray).size

    /**
     * View-holder role: owner must hold the LinearLayout, or the cast throws.
     */
    override fun getRoot(): View = owner as LinearLayout

    /**
     * True once extras holds anything, which in the ViewModel role is the cached instance that
     * value creates.
     */
    override fun isInitialized(): Boolean = extras != null

    /**
     * Creates the ViewModel once and caches it in extras. The store and creation extras come from
     * the owners of the engine and storage lambdas, and the factory from invoking the settings
     * lambda.
     */
    override val value: Any? get() {
        var existingValue = extras as ViewModelBase?
        if (existingValue == null) {
            val store = (engine as ProviderLambda).owner.viewModelStore
            val factory = (settings as ProviderLambda).invoke() as ModelFactory
            val creationExtras = (storage as ProviderLambda).owner.defaultViewModelCreationExtras
            val provider = ModelProvider(store, factory, creationExtras)
            val modelClass = owner as KClass<ViewModelBase>
            val key = requireNotNull(modelClass.qualifiedName) { "Local and anonymous classes can not be ViewModels" }
            // The key is the one ViewModelProvider.get(Class) uses by default, so this and a plain
            // get on the same store return one instance; local and anonymous classes have no
            // qualified name and fail with IllegalArgumentException.
            existingValue = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$key", modelClass)
            extras = existingValue
        }
        return existingValue
    }

    /**
     * Builds the cues active at the given time: image cues first, in the order that collectImages
     * gives, then text cues in the TreeMap's order of region ids. collectTexts fills one
     * Cue.Builder per region and applyStyles styles them; this method then cleans their text and
     * places them by region.
     */
    override fun getCues(long: Long): List<Cue> {
        val root = owner as CaptionNode
        val styles = settings as Map<*, *>
        val regions = storage as HashMap<*, *>
        val images = extras as HashMap<*, *>
        val imageOutputs = ArrayList<Any?>()
        root.collectImages(long, root.regionId, imageOutputs)
        val textOutputs = TreeMap<Any?, Any?>()
        root.collectTexts(long, false, root.regionId, textOutputs)
        root.applyStyles(long, styles, regions, root.regionId, textOutputs)
        val parts = ArrayList<Cue>()

        for (item in imageOutputs) {
            // Each entry pairs a region id (first) with an image id (second); every region id must
            // be in regions, or the cast below throws.
            val idPair = item as Pair<*, *>
            // Images with no stored data are skipped. BitmapFactory returns null for bytes it
            // cannot decode, and such images are skipped as well.
            val base64 = images[idPair.second] as String? ?: continue
            // Flag 0 is Base64.DEFAULT.
            val bytes = Base64.decode(base64, 0)
            val bitmap: Bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: continue
            val region = regions[idPair.first] as CaptionRegion
            // Line type 0 is Cue.LINE_TYPE_FRACTION and position anchor 0 is ANCHOR_TYPE_START, so
            // the bitmap is placed at the region's fractional line, with its start edge at the
            // region's position.
            parts.add(
                Cue.Builder().setBitmap(bitmap).setLine(region.line, 0).setLineAnchor(region.lineAnchor)
                    .setPosition(region.position).setPositionAnchor(0).setSize(region.width)
                    .setBitmapHeight(region.height).setVerticalType(region.verticalType).build()
            )
        }

        for (entry in textOutputs.entries) {
            val region = regions[entry.key] as CaptionRegion
            val subtitle = entry.value as CaptionBuilder
            val builder = subtitle.text as SpannableStringBuilder
            // Text marked with RemovedTextSpan goes before the whitespace passes, so spaces left
            // on either side of removed text are collapsed too.
            for (span in builder.getSpans(0, builder.length, RemovedTextSpan::class.java)) {
                builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "")
            }
            // Collapse runs of spaces and trim spaces at the ends and around line breaks.
            var index = 0
            // Traced through the passes below, " a  \n b \n" becomes " a \n b \n" after
            // collapsing, "a \n b \n" once the leading space goes, "a \nb \n" after the space
            // following the break, "a\nb\n" after the space before it, and "a\nb" once the final
            // line break is dropped.
            while (index < builder.length) {
                if (builder[index] == ' ') {
                    val start = index + 1
                    var end = start
                    while (end < builder.length && builder[end] == ' ') {
                        end++
                    }
                    val count = end - start
                    // Keeps the first space of a run and deletes the rest, so each run shrinks to
                    // one space.
                    if (count > 0) {
                        builder.delete(index, count + index)
                    }
                }
                index++
            }
            if (builder.length > 0 && builder[0] == ' ') {
                builder.delete(0, 1)
            }
            index = 0
            // Since runs are already single, one deletion per line break is enough; the loop stops
            // one short of the end because it reads the next character.
            while (index < builder.length - 1) {
                if (builder[index] == '\n') {
                    val next = index + 1
                    if (builder[next] == ' ') {
                        builder.delete(next, index + 2)
                    }
                }
                index++
            }
            if (builder.length > 0 && builder[builder.length - 1] == ' ') {
                builder.delete(builder.length - 1, builder.length)
            }
            index = 0
            // Removes a space that sits right before a line break; delete(index, next) removes
            // just that one character.
            while (index < builder.length - 1) {
                if (builder[index] == ' ') {
                    val next = index + 1
                    if (builder[next] == '\n') {
                        builder.delete(index, next)
                    }
                }
                index++
            }
            // Only one trailing line break is removed.
            if (builder.length > 0 && builder[builder.length - 1] == '\n') {
                builder.delete(builder.length - 1, builder.length)
            }
            // Text cues take the region's own line type and text size, unlike image cues, whose
            // line type is fixed.
            subtitle.setLine(region.line, region.lineType)
            subtitle.setLineAnchor(region.lineAnchor)
            subtitle.setPosition(region.position)
            subtitle.setSize(region.width)
            subtitle.setTextSize(region.textSize, region.textSizeType)
            subtitle.setVerticalType(region.verticalType)
            parts.add(subtitle.build())
        }
        return parts
    }

    /**
     * The index must be from 0 up to one less than getEventTimeCount(); any other index throws.
     */
    override fun getEventTime(id: Int): Long = (engine as LongArray)[id]

    /**
     * DataStore keys with the same names as the plain-preference keys, so both copies of the
     * session match field for field.
     */
    companion object {
        @JvmField val ACCESS_TOKEN_KEY = stringPreferencesKey("access_token")
        @JvmField val REFRESH_TOKEN_KEY = stringPreferencesKey("refresh_token")
        @JvmField val USER_ID_KEY = longPreferencesKey("user_id")
        @JvmField val USER_LOGIN_KEY = stringPreferencesKey("user_login")
        @JvmField val SESSION_ID_KEY = stringPreferencesKey("session_id")
        @JvmField val ACCESS_EXPIRES_AT_KEY = longPreferencesKey("access_expires_at")
        @JvmField val SHOW_SUBSCRIPTION_KEY = booleanPreferencesKey("show_subscription")

        /** Turns "dd.MM.yyyy" into "yyyy-MM-dd"; other non-blank text is returned unchanged. */
        @JvmStatic
        fun formatDate(value: String?): String? {
            if (value != null && !value.isBlank()) {
                // The text is trimmed before splitting and the three parts are swapped without
                // checking they are numbers: " 1.2.3 " gives "3-2-1", "1.2" comes back unchanged,
                // and null or blank gives null.
                val parts = value.trim().split(".")
                if (parts.size == 3) {
                    return parts[2] + "-" + parts[1] + "-" + parts[0]
                }
                if (!value.isBlank()) {
                    return value
                }
            }
            return null
        }
    }
}
