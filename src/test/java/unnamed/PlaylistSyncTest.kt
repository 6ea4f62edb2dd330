/*
 * Syncs a playlist through the M3U path of AppComponents against a BackendStub started before each
 * test. m3uUrl signs in with AccountApi and reads the first playlist address from /v3/playlists.
 * The first test inserts that playlist, refreshes it and checks the stored channels and groups,
 * then shows that a failing playlist leaves the good one refreshable. The second test skips the
 * network and writes the parser's output for a doubled entry three times.
 */
package unnamed

import com.example.teamplayer.stub.BackendStub
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Playlist sync by the M3U fallback: the account's playlist from the stand-in, parsed and stored. */
@RunWith(RobolectricTestRunner::class)
class PlaylistSyncTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStub

    @Before
    fun start() {
        backend = BackendStub.start(0)
        System.setProperty(TlsClientFactory.BASE_URL_PROPERTY, backend.baseUrl())
    }

    @After
    fun stop() = backend.stop()

    /** The M3U address the backend offers the logged-in account (what /v3/playlists lists). */
    private fun m3uUrl(): String {
        val api = AccountApi(app, OkHttpClient(), TlsClientFactory.getBaseUrl())
        // runBlocking is needed because m3uUrl itself does not suspend.
        val tokens = runBlocking { api.exchangeCode("123456", "TeamPlay Android") }.getOrThrow() as AuthTokens
        val request = Request.Builder().url(backend.baseUrl() + "v3/playlists")
            .header("Cookie", "v3_at=" + tokens.accessToken).build()
        val body = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        // Only the first listed playlist is used.
        return JSONObject(body).getJSONObject("data").getJSONArray("playlists").getJSONObject(0).getString("url")
    }

    @Test
    fun anM3uPlaylistIsParsedAndStoredAndAFailedRefreshKeepsIt() = runBlocking {
        val components = AppComponents(app, ProxyBrand.KIND_2.getDatabase(app))
        val id = components.insertPlaylist("Team TV", m3uUrl())
        // The refresh returns the number of channels stored, nine for this playlist.
        assertEquals(9, components.refreshFromM3u(id).getOrThrow())
        val groups = components.database.channelDao().getGroupNames(id)
        assertEquals(4, groups.size)
        val news = components.database.channelDao().getByGroup(id, groups.first())
        // Every channel of the first group points at the backend's address and has a logo.
        assertTrue(news.isNotEmpty() && news.all { it.streamUrl.startsWith(backend.baseUrl()) && it.logoUrl != null })

        val broken = components.insertPlaylist("Gone", backend.baseUrl() + "pl/41/00/playlist.m3u8")
        // Refreshing this path gives a failed Result rather than throwing.
        assertTrue(components.refreshFromM3u(broken).isFailure)
        // The other playlist's failure does not change this one: it refreshes to the same nine
        // channels again.
        assertEquals(9, components.refreshFromM3u(id).getOrThrow())
    }

    /** An entry listed twice (same stream and name) stays two rows however often the playlist syncs. */
    @Test
    fun aRepeatedEntryKeepsOneRowForEachOfItsEntries() = runBlocking {
        val components = AppComponents(app, ProxyBrand.KIND_2.getDatabase(app))
        // This URL is never fetched; only the id the insert returns is used.
        val id = components.insertPlaylist("Twice", "http://localhost/twice.m3u")
        val channels = M3uParser.parse(id, "#EXTM3U\n" + "#EXTINF:-1 group-title=\"News\",One\nhttp://localhost/1\n".repeat(2))
        // Three full replacements must leave the two parsed rows rather than add to them.
        repeat(3) { components.database.channelDao().replaceAll(id, channels, true) }
        assertEquals(2, components.database.channelDao().getByGroup(id, "News").size)
    }
}
