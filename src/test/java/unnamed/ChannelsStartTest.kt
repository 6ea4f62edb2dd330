package unnamed

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.teamplayer.MainActivity
import com.example.teamplayer.stub.BackendStub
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The channels, playback and OSD jobs from the start: MainActivity with the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class ChannelsStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStub

    @Before
    fun start() {
        backend = BackendStub.start(0)
        System.setProperty(TlsClientFactory.BASE_URL_PROPERTY, backend.baseUrl())
        signInBehindThePrecheck(app)
    }

    @After
    fun stop() {
        clearSession(app)
        backend.stop()
    }

    private fun settle(ms: Long = 1000) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The stand-in's M3U address (what the account's /v3/playlists offers). */
    private fun m3uUrl(): String {
        val api = AccountApi(app, OkHttpClient(), TlsClientFactory.getBaseUrl())
        val token = (runBlocking { api.exchangeCode("123456", "TeamPlay Android") }.getOrThrow() as AuthTokens).accessToken
        val body = OkHttpClient().newCall(Request.Builder().url(backend.baseUrl() + "v3/playlists")
            .header("Cookie", "v3_at=$token").build()).execute().use { it.body!!.string() }
        return JSONObject(body).getJSONObject("data").getJSONArray("playlists").getJSONObject(0).getString("url")
    }

    private fun texts(view: View, out: MutableList<String> = ArrayList()): List<String> {
        if (!view.isShown) return out
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString().trim())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    private fun MainActivity.press(vararg codes: Int) {
        for (code in codes) {
            dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
            settle(600)
        }
    }

    /** A playlist the user added by its URL, stored as a previous session leaves it; then the start. */
    private fun startWithPlaylist(url: String = m3uUrl()): MainActivity {
        val database = ProxyBrand.KIND_2.getDatabase(app)
        // The database lives as long as the process: the playlists of tests before go first.
        Thread { database.clearAllTables() }.apply { start() }.join()
        val components = AppComponents(app, database)
        val id = runBlocking { components.insertPlaylist("Team TV", url) }
        runBlocking { QuickStartStore(app).setActivePlaylistId(id) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(3000)
        return activity
    }

    private fun MainActivity.shown(): List<String> = texts(window.decorView)

    /** Starts the app on its own playlist by URL: the sync at start loads it and the list shows with numbers and groups. */
    @Test
    fun aPlaylistByUrlShowsAsChannelListAndCategoriesFromTheKeys() {
        val a = startWithPlaylist()
        assertEquals(9, a.cache.itemsFlow.value.size)
        a.press(KeyEvent.KEYCODE_PROG_GREEN)
        assertEquals(ScreenMode.Channels, a.viewModel.screenState.value)
        assertTrue(a.shown().containsAll(listOf("1  Stub News", "9  Stub Jazz")))
        a.press(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(1, a.cache.selectedIndexFlow.value)
        a.press(KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(ScreenMode.Categories, a.viewModel.screenState.value)
        assertTrue(a.shown().containsAll(listOf("All channels", "Favourites", "News", "Sport", "Radio")))
        // The menu's navigation (NavigationController) and the keys' are one: BACK from the menu's screen.
        a.playbackShellCoordinator.navigator.navigateTo(ScreenMode.Channels)
        settle(300)
        assertEquals(ScreenMode.Channels, a.playbackShellCoordinator.navigator.state.value.screen)
        a.press(KeyEvent.KEYCODE_BACK)
        assertEquals(ScreenMode.Video, a.viewModel.screenState.value)
        assertFalse(a.shown().contains("1  Stub News"))
    }

    /** The loader of a playlist by URL (AsyncActionJob task 5 on the activity's shellBinder): parsed, or a load error. */
    @Test
    fun thePlaylistLoaderReadsTheStandInsM3uAndRefusesAMissingOne() {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val result = AsyncActionJob(a.shellBinder, m3uUrl(), null, 5).invokeSuspend(Unit) as PlaylistResult
        assertEquals(9, result.channels.size)
        val failed = runCatching { AsyncActionJob(a.shellBinder, backend.baseUrl() + "pl/41/00/playlist.m3u8", null, 5).invokeSuspend(Unit) }
        assertTrue(failed.exceptionOrNull() is PlaylistLoadException)
    }

    /** Channel up and down zap on the video; the switch shows the OSD, which hides after its timeout; the check refuses. */
    @Test
    fun zapShowsTheOsdWhichHidesAndTheLicenceCheckRefusesThePlay() {
        val a = startWithPlaylist()
        val channels = a.cache.itemsFlow.value
        a.cache.selectChannel(channels[1])
        settle(600)
        a.press(KeyEvent.KEYCODE_CHANNEL_DOWN)
        assertEquals(channels[2].id, a.cache.currentChannelFlow.value!!.id)
        assertTrue(a.osd.osdView!!.isShown)
        a.press(KeyEvent.KEYCODE_CHANNEL_UP)
        assertEquals(channels[1].id, a.cache.currentChannelFlow.value!!.id)
        assertEquals(app.getString(com.example.teamplayer.R.string.error_not_authorized), ShadowToast.getTextOfLatestToast())
        assertEquals(null, a.playbackController.currentUrl)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3100))
        assertFalse(a.osd.osdView!!.isShown)
    }

    /** Behind the check: the retry path's start (releaseAndRetry) builds the player on the channel's stream. */
    @Test
    fun behindTheCheckTheChannelsStreamIsSetOnThePlayer() {
        val a = startWithPlaylist()
        val channel = a.cache.itemsFlow.value[0]
        a.playbackController.releaseAndRetry(-1L, channel.url)
        settle(300)
        assertEquals(channel.url, a.playbackController.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    /** The sync at start with a stored playlist whose address is gone: the sync's error toast. */
    @Test
    fun aStoredPlaylistThatIsGoneGivesTheSyncErrorAtStart() {
        startWithPlaylist(backend.baseUrl() + "pl/41/00/playlist.m3u8")
        assertEquals(app.getString(com.example.teamplayer.R.string.error_playlist_sync), ShadowToast.getTextOfLatestToast())
    }
}
