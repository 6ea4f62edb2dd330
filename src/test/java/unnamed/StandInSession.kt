package unnamed

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Tests of the jobs that follow the login begin behind its precheck (which always refuses): a session
 * for the stand-in's code, stored as the code after the check stores it, so the start opens no login.
 */
fun signInBehindThePrecheck(app: Application) = runBlocking {
    val api = AccountApi(app, TlsClientFactory.INSTANCE.getClient(app), TlsClientFactory.getBaseUrl())
    TeamPlayClient(app, app.getSharedPreferences("session", Context.MODE_PRIVATE), lazy { api })
        .storeSession(api.exchangeCode("123456", "TeamPlay Android").getOrThrow() as AuthTokens)
}

/**
 * The session store outlives a test's app (one DataStore a process): no session is left for the next test.
 * (An edit the app began on the main looper holds the store until the looper runs it: the looper runs meanwhile.)
 */
fun clearSession(app: Application) {
    untilDone(kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.IO) { app.sessionDataStore.edit { it.clear() } })
    forgetTheLastCategory(app)
}

/**
 * The settings store is one a process: the category chosen last (and the sort slot and the onboarding's completion)
 * is not carried into the next test's start.
 * (Its write may need the main looper: the looper runs until the write lands, at most 20 s.)
 */
fun forgetTheLastCategory(app: Application) {
    val reset = kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.IO) {
        app.settingsStorage.edit { it.remove(QuickStartStore.lastCategoryIdKey) }
        app.settingsStorage.edit { it.remove(QuickStartStore.activeSortSlotKey); it.remove(QuickStartStore.onboardingCompleteKey) }
    }
    untilDone(reset)
}

/**
 * Runs the main looper until job ends and the looper has had nothing to run for 200 ms, at most 20 s: a store's edit
 * that the app begins meanwhile runs on that looper too, before the test's end clears the looper's queue (an edit
 * whose turn is cleared away would hold its store for all later tests).
 */
private fun untilDone(job: kotlinx.coroutines.Job) {
    val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
    val end = System.currentTimeMillis() + 20_000
    var quietSince = System.currentTimeMillis()
    while (System.currentTimeMillis() < end) {
        if (!looper.isIdle) {
            looper.idle()
            quietSince = System.currentTimeMillis()
        }
        if (job.isCompleted && System.currentTimeMillis() - quietSince >= 200) return
        Thread.sleep(10)
    }
}

/**
 * The backend's playlist for the stored session, taken behind its access check (ApiSession.checkAccess always
 * refuses): the code that runs after the check (ApiSession's fetch and parse of /v3/teamplayer/playlist), then
 * stored as the sync stores it (AppComponents.saveApiPlaylist) as the active playlist. The playlist's id.
 */
fun storeTheStandInsPlaylistBehindTheCheck(app: Application): Long = runBlocking {
    val token = TeamPlayClient(app, app.getSharedPreferences("session", Context.MODE_PRIVATE),
        lazy { AccountApi(app, TlsClientFactory.INSTANCE.getClient(app), TlsClientFactory.getBaseUrl()) }).getToken()!!
    val session = ApiSession(app)
    val fetch = ApiSession::class.java.getDeclaredMethod("fetchPlaylist-0E7RQCE", String::class.java, String::class.java,
        Int::class.javaPrimitiveType).apply { isAccessible = true }
    // A Result-returning function gives the success value itself, or Result's failure holder.
    val response = fetch.invoke(session, TlsClientFactory.getBaseUrl().trimEnd('/'), token, 0) as? PlaylistResponse
        ?: error("the stand-in's playlist was not read")
    val components = AppComponents(app, ProxyBrand.KIND_2.getDatabase(app))
    val id = components.playlists.first().firstOrNull()?.id ?: components.insertPlaylist("Team TV", TlsClientFactory.getBaseUrl())
    components.saveApiPlaylist(id, response).getOrThrow()
    QuickStartStore(app).setActivePlaylistId(id)
    id
}

/**
 * The account's profile (name, balance, servers), read as AccountDataFetcher reads it behind the access check
 * (which always refuses) and stored as the account's join stores it (ShellEvents.applyAccount).
 */
fun storeTheStandInsAccountBehindTheCheck(activity: com.example.teamplayer.MainActivity) {
    val app = activity.application
    fun behindTheCheck(path: String): String = runBlocking {
        val api = AccountApi(app, TlsClientFactory.INSTANCE.getClient(app), TlsClientFactory.getBaseUrl())
        val token = TeamPlayClient(app, app.getSharedPreferences("session", Context.MODE_PRIVATE), lazy { api }).getToken()!!
        val request = TeamPlayClient().setUrl(api.baseUrl + path).addHeader("Cookie", "v3_at=$token").buildRequest()
        api.httpClient.newCall(request).execute().use { it.body!!.string() }
    }
    activity.accountEvents.applyAccount(ResponseParser.parseProfile(behindTheCheck("/v3/profile")), null)
}

/**
 * The subscription screen's client behind getCsrfToken's check (which always refuses): the CSRF token of its
 * POSTs taken by the request after the check (GET /v3/auth/csrf), with the stored session's token.
 */
fun subscriptionBehindTheCsrfCheck(activity: com.example.teamplayer.MainActivity) {
    val app = activity.application
    val http = TlsClientFactory.INSTANCE.getClient(app)
    val base = TlsClientFactory.getBaseUrl()
    val csrf: suspend (String) -> String? = { access ->
        http.newCall(okhttp3.Request.Builder().url("$base/v3/auth/csrf").header("Cookie", "v3_at=$access").build())
            .execute().use { org.json.JSONObject(it.body!!.string()).getJSONObject("data").getString("csrf") }
    }
    activity.subscriptionClient = SubscriptionClient(TeamPlayClient(http, app, base, csrf, {}), activity.sessionClient)
}

/** A pass-through AAC decoder (its output dropped) stands for the device's, in Robolectric's codec list. */
fun addAnAacDecoder() {
    val caps = org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
        .setMediaFormat(android.media.MediaFormat().apply { setString(android.media.MediaFormat.KEY_MIME, "audio/mp4a-latm") }).build()
    org.robolectric.shadows.ShadowMediaCodecList.addCodec(
        org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder().setName("stub.aac.decoder").setCapabilities(caps).build())
    org.robolectric.shadows.ShadowMediaCodec.addDecoder("stub.aac.decoder",
        org.robolectric.shadows.ShadowMediaCodec.CodecConfig(100_000, 100_000) { input, _ -> input.position(input.limit()) })
    androidx.media3.exoplayer.mediacodec.MediaCodecUtil.clearDecoderInfoCache()
}

/** Takes the decoders a test added out of the codec list again. */
fun removeTheDecoders() {
    org.robolectric.shadows.ShadowMediaCodecList.reset()
    org.robolectric.shadows.ShadowMediaCodec.clearCodecs()
    androidx.media3.exoplayer.mediacodec.MediaCodecUtil.clearDecoderInfoCache()
}
