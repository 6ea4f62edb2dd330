package unnamed

import android.content.Context
import com.example.teamplayer.stub.BackendStub
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Network: login by code, refresh and logout, a wrong code and a resumed download, through the
 * app's client (TlsClientFactory, AccountApi, TeamPlayClient's session store, FileDownloader)
 * against the backend stand-in. Login itself stops at its precheck; the jobs start behind it.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shared by every client built here, so a stored session is visible to a new instance.
     */
    private val prefs = app.getSharedPreferences("session", Context.MODE_PRIVATE)
    private lateinit var backend: BackendStub
    private lateinit var api: AccountApi
    private lateinit var client: TeamPlayClient

    @Before
    fun setUp() {
        backend = BackendStub.start(0)
        // The property is set before AccountApi is built on the next line with getBaseUrl, and
        // tearDown clears it.
        System.setProperty(TlsClientFactory.BASE_URL_PROPERTY, backend.baseUrl())
        api = AccountApi(app, TlsClientFactory.INSTANCE.getClient(app), TlsClientFactory.getBaseUrl())
        client = TeamPlayClient(app, prefs, lazy { api })
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty(TlsClientFactory.BASE_URL_PROPERTY)
    }

    private suspend fun exchange(code: String) = api.exchangeCode(code, "TeamPlay Android")

    @Test
    fun loginByCodeStoresTheIssuedTokensBehindThePrecheck() = runBlocking {
        // The precheck refuses with 403 "not_authorized" and stores nothing, so storeSession below
        // is reached only by calling it directly.
        val refused = client.login("123456").exceptionOrNull() as ApiError
        assertEquals(403, refused.code)
        assertEquals("not_authorized", refused.type)
        assertNull(client.loadStoredSession())

        val tokens = exchange("123456").getOrThrow() as AuthTokens
        assertEquals(1001L, tokens.userId)
        client.storeSession(tokens)

        // A new client over the same preferences must read back the same tokens and user id.
        val stored = TeamPlayClient(app, prefs, lazy { api }).loadStoredSession()!!
        assertEquals(tokens.accessToken, stored.accessToken)
        assertEquals(tokens.refreshToken, stored.refreshToken)
        assertEquals(1001L, stored.userId)
    }

    @Test
    fun validateSessionRefreshesAndLogoutRevokes() = runBlocking {
        val first = exchange("123456").getOrThrow() as AuthTokens
        client.storeSession(first)

        val renewed = client.validateSession()!!
        assertNotEquals(first.accessToken, renewed.accessToken)
        // The renewed access token has replaced the stored one.
        assertEquals(renewed.accessToken, client.getValidToken())

        client.logout()
        assertNull(client.loadStoredSession())
        assertEquals(401, (api.refresh(renewed.refreshToken).exceptionOrNull() as ApiError).code)
    }

    @Test
    fun thePlaylistIsRefusedByTheAccessCheckAndParsedBehindIt() = runBlocking {
        val token = (exchange("123456").getOrThrow() as AuthTokens).accessToken
        val session = ApiSession(app)
        // Even a valid token fails at the access check.
        assertTrue(session.fetchPlaylist(token, 0).isFailure)
        // Behind the check: the private request and parsing that fetchPlaylist runs after it.
        val behind = ApiSession::class.java.declaredMethods.single {
            it.name.startsWith("fetchPlaylist") && it.parameterTypes.size == 3 && it.parameterTypes[2] == Int::class.java
        }.apply { isAccessible = true }
        val playlist = behind.invoke(session, TlsClientFactory.getBaseUrl(), token, 0) as PlaylistResponse
        assertEquals(4, playlist.groups.size)
        assertEquals(9, playlist.channels.size)
        assertTrue(playlist.epgXmlUrl.endsWith(".xml.gz"))
    }

    @Test
    fun aWrongCodeEndsInTheServersMessage() = runBlocking {
        val error = exchange("000000").exceptionOrNull() as ApiError
        assertEquals(400, error.code)
        assertEquals("Wrong or expired code", error.message)
    }

    @Test
    fun aCutDownloadResumesFromItsPartFile() {
        val url = backend.baseUrl() + "app/update.apk"
        val http = TlsClientFactory.INSTANCE.getClient(app)
        // The full file is fetched first, both to seed the part file and to compare the result.
        val whole = http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
        val target = File(app.filesDir, "update.apk")
        val part = File(target.path + ".part")
        // The first 100000 bytes stand for a cut download, so the downloader should ask for
        // bytes=100000- onward.
        part.writeBytes(whole.copyOf(100_000))

        var range: String? = null
        // The callback keeps the Range header of the request sent, which the next assertion
        // checks.
        FileDownloader.downloadFile(FileDownloader(http),
            DownloadTask2(url, null, "apk_download", RetryPolicy.of(5, 6), Timeouts(15000L, 60000L, 0L, 4), 34),
            target, null, { range = it.request().header("Range") }, 8)

        assertEquals("bytes=100000-", range)
        assertArrayEquals(whole, target.readBytes())
        // After completion the .part file no longer exists, and the target holds every byte.
        assertFalse(part.exists())
        // A request other than GET is sent with its method and body.
        val post = FileDownloader.buildRequest(url, emptyMap<String, String>(), "post", "a=1")
        assertEquals("POST", post.method)
        assertEquals(3L, post.body!!.contentLength())
    }

    @Test
    fun theSpeedTestRatesTheServerOfTheSettingAndAServerThatDoesNotAnswerEndsWithItsError() = runBlocking {
        val http = TlsClientFactory.INSTANCE.getClient(app)
        val base = TlsClientFactory.getBaseUrl()
        val states = mutableListOf<TestState>()
        // States are recorded in the order the callback reports them.
        val passed = runServerTest({ states += it }, http, base, "1", "Local A")
        assertEquals(listOf(TestState.STARTED, TestState.DOWNLOAD, TestState.STREAM, TestState.COMPLETE), states)
        assertEquals(listOf("1", "Local A", null), listOf(passed.id, passed.name, passed.error))
        assertTrue(passed.rating > 0.0 && passed.rating <= 100.0 && passed.speed > 0.0)
        val ping = ProxyBrand.KIND_2.measureLatency(http, base, 3)
        // Only the signs of the pair are checked here.
        assertTrue(ping.first > 0.0 && ping.second >= 0.0)
        // A server that does not answer (a stopped stand-in): the test ends with its error, the ping fails.
        val gone = BackendStub.start(0).also { it.stop() }.baseUrl().trimEnd('/')
        states.clear()
        val failed = runServerTest({ states += it }, http, gone, "2", "Local B")
        // The failed run skips STREAM but still ends with COMPLETE.
        assertEquals(listOf(TestState.STARTED, TestState.DOWNLOAD, TestState.COMPLETE), states)
        assertTrue(failed.error != null && failed.rating == 0.0)
        // runCatching captures the thrown error so its message can be compared.
        assertEquals("Ping failed", runCatching { ProxyBrand.KIND_2.measureLatency(http, gone, 2) }.exceptionOrNull()?.message)
    }
}
