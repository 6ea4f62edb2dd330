package unnamed

import android.os.Looper
import androidx.datastore.preferences.core.edit
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.teamplayer.MainActivity
import com.example.teamplayer.stub.BackendStub
import kotlinx.coroutines.launch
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
        // The database lives as long as the process: the playlists of tests before go first.
        Thread { ProxyBrand.KIND_2.getDatabase(app).clearAllTables() }.apply { start() }.join()
        storeTheStandInsPlaylistBehindTheCheck(app)
        forgetTheLastCategory()
    }

    /** The last category chosen is kept in the process's one settings store: none from a test before, none left after. */
    private fun forgetTheLastCategory() = forgetTheLastCategory(app)

    @After
    fun stop() {
        backend.stop()
        started.forEach { it.pause().stop().destroy() }
        settle(300)
        clearSession(app)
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

    // ---- The jobs behind the checks: the stand-in's playlist stored as the sync after ApiSession's check stores it ----

    /** The starts of a test, ended after it (their work must not reach the next test's database). */
    private val started = ArrayList<org.robolectric.android.controller.ActivityController<MainActivity>>()

    private fun startBehindTheChecks(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { started.add(it) }.get()
        settle(3000)
        waitFor { activity.cache.groupsFlow.value.any { it.label == "News" } && activity.cache.itemsFlow.value.size == 9 }
        return activity
    }

    /** Lets the app run until done holds (at most 20 s, a loaded machine's database and network). */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) settle(100)
        assertTrue(ShadowToast.getTextOfLatestToast().toString(), done())
    }

    private fun token(): String = app.getSharedPreferences("session", android.content.Context.MODE_PRIVATE).getString("access_token", null)!!

    /** The stand-in's playlist for the account (its favourites flagged), read as the app reads it. */
    private fun standInChannels(): List<JSONObject> {
        val body = OkHttpClient().newCall(Request.Builder().url(backend.baseUrl() + "v3/teamplayer/playlist")
            .header("Cookie", "v3_at=" + token()).build()).execute().use { it.body!!.string() }
        val channels = JSONObject(body).getJSONObject("data").getJSONArray("channels")
        return List(channels.length()) { channels.getJSONObject(it) }
    }

    /** TeamPlayClient as ApiSession makes it, its CSRF token taken behind getCsrfToken's check: GET /v3/auth/csrf. */
    private fun clientBehindTheCsrfCheck(): TeamPlayClient {
        val http = OkHttpClient()
        return TeamPlayClient(http, app, TlsClientFactory.getBaseUrl(), { token: String ->
            http.newCall(Request.Builder().url(TlsClientFactory.getBaseUrl() + "/v3/auth/csrf").header("Cookie", "v3_at=$token").build())
                .execute().use { JSONObject(it.body!!.string()).getJSONObject("data").getString("csrf") }
        }, {})
    }

    /** A key pressed and let go, a short wait after. */
    private fun MainActivity.key(code: Int) {
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        settle(150)
    }

    /** OK held (its down, the repeat that makes it a long press, its up): the context menu of what the list focuses. */
    private fun MainActivity.longOk() {
        val t = android.os.SystemClock.uptimeMillis()
        val ok = KeyEvent.KEYCODE_DPAD_CENTER
        dispatchKeyEvent(KeyEvent(t, t, KeyEvent.ACTION_DOWN, ok, 0))
        dispatchKeyEvent(KeyEvent(t, t + 500, KeyEvent.ACTION_DOWN, ok, 1, 0, 0, 0, KeyEvent.FLAG_LONG_PRESS))
        dispatchKeyEvent(KeyEvent(t, t + 700, KeyEvent.ACTION_UP, ok, 0))
        settle(300)
    }

    /** The open context menu's row with this label chosen by keys: UP or DOWN to it, then OK. */
    private fun MainActivity.choose(label: String) {
        val menu = contextMenu()
        waitFor { menu.menuOpen && menu.menuAdapter?.currentList?.any { (it as ContextMenuItem).label == label } == true }
        val steps = menu.menuAdapter!!.currentList.indexOfFirst { (it as ContextMenuItem).label == label } - menu.menuAdapter!!.focusedPosition
        repeat(Math.abs(steps)) { key(if (steps > 0) KeyEvent.KEYCODE_DPAD_DOWN else KeyEvent.KEYCODE_DPAD_UP) }
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        settle(300)
    }

    /** DOWN, then UP, on the list shown until at holds for the focused row (channel or category). */
    private fun MainActivity.focus(at: () -> Boolean) {
        repeat(10) { if (!at()) key(KeyEvent.KEYCODE_DPAD_DOWN) }
        repeat(20) { if (!at()) key(KeyEvent.KEYCODE_DPAD_UP) }
        assertTrue(at())
    }

    /** The channel list's highlighted rows (their titles: number and name) as drawn. */
    private fun MainActivity.highlighted(): List<String> {
        fun rows(v: View): List<ChannelRowViewHolder> = when {
            v is RecyclerView && v.adapter === channelAdapter -> (0 until v.childCount).map { v.getChildViewHolder(v.getChildAt(it)) as ChannelRowViewHolder }
            v is ViewGroup -> (0 until v.childCount).flatMap { rows(v.getChildAt(it)) }
            else -> emptyList()
        }
        return rows(window.decorView).filter { it.normalBackground.color?.defaultColor != 0 }.map { it.binding.title.text.toString() }
    }

    private fun s(id: Int, vararg args: Any): String = app.getString(id, *args)

    /** The latest toast becomes text (the jobs behind the menus end on the database's thread). */
    private fun toast(text: String) {
        waitFor { ShadowToast.getTextOfLatestToast() == text }
    }

    /** Favourites from the channel's menu: added and removed, the toast, the favourites category at once; the stand-in's side behind the CSRF check. */
    @Test
    fun aFavouriteIsAddedAndRemovedFromTheChannelMenu() {
        val a = startBehindTheChecks()
        a.press(KeyEvent.KEYCODE_PROG_GREEN, KeyEvent.KEYCODE_DPAD_DOWN)
        val channel = a.cache.itemsFlow.value[1]
        a.longOk()
        waitFor { a.shown().contains(s(com.example.teamplayer.R.string.ctx_channel_title, channel.name)) }
        // The OK that ended the long press played nothing.
        assertFalse(a.cache.currentChannelFlow.value?.id == channel.id)
        a.choose(s(com.example.teamplayer.R.string.ctx_fav_add))
        toast(s(com.example.teamplayer.R.string.toast_fav_added, channel.name))
        a.cache.selectCategory("__favorites__")
        waitFor { a.cache.itemsFlow.value.map { it.id } == listOf(channel.id) }
        // The app's own request to the stand-in goes with no CSRF token (getCsrfToken's check refuses): not recorded.
        assertFalse(standInChannels().first { it.getLong("id") == channel.backendChannelId }.getBoolean("favorite"))
        // Removed from the favourites category: the row goes at once.
        a.longOk()
        a.choose(s(com.example.teamplayer.R.string.ctx_fav_remove))
        toast(s(com.example.teamplayer.R.string.toast_fav_removed, channel.name))
        assertTrue(a.cache.itemsFlow.value.isEmpty())
        // Behind the CSRF check: the add and remove requests (FavoriteUpdater) the stand-in records.
        val client = clientBehindTheCsrfCheck()
        assertTrue(runBlocking { client.fetchPlaylist(token(), channel.backendChannelId, 0) }.isSuccess)
        assertTrue(standInChannels().first { it.getLong("id") == channel.backendChannelId }.getBoolean("favorite"))
        assertTrue(runBlocking { client.loadPackages(token(), channel.backendChannelId, 0) }.isSuccess)
        assertFalse(standInChannels().first { it.getLong("id") == channel.backendChannelId }.getBoolean("favorite"))
    }
    /** The channel's menu: move to a group, refresh its group, the playback options page (saved per channel), hide (asks the PIN). */
    @Test
    fun theChannelMenuMovesRefreshesSetsPlaybackOptionsAndHides() {
        val a = startBehindTheChecks()
        a.press(KeyEvent.KEYCODE_PROG_GREEN)
        val first = a.cache.itemsFlow.value[0]
        a.focus({ a.cache.getCurrentChannel()?.id == first.id })
        a.longOk()
        a.choose(s(com.example.teamplayer.R.string.ctx_move_to_group))
        waitFor { a.shown().contains(s(com.example.teamplayer.R.string.ctx_select_group)) }
        a.choose("Sport")
        toast(s(com.example.teamplayer.R.string.ctx_moved_to_group, first.name, "Sport"))
        assertEquals("Sport", a.cache.itemsFlow.value.first { it.id == first.id }.groupName)
        val second = a.cache.itemsFlow.value[1]
        a.focus({ a.cache.getCurrentChannel()?.id == second.id })
        a.longOk()
        a.choose(s(com.example.teamplayer.R.string.ctx_refresh_group))
        toast(s(com.example.teamplayer.R.string.ctx_group_refreshed, second.groupName))
        // The playback options page: the audio output steps from inherit to auto, kept for this channel only.
        val audio = { value: Int -> s(com.example.teamplayer.R.string.ctx_playback_audio_output, s(value)) }
        a.longOk()
        a.choose(s(com.example.teamplayer.R.string.ctx_playback_options))
        a.choose(audio(com.example.teamplayer.R.string.ctx_inherit))
        waitFor { a.shown().contains(audio(com.example.teamplayer.R.string.settings_audio_auto)) }
        // BACK: from the page to the channel's menu (its options read again), then the menu closes.
        a.key(KeyEvent.KEYCODE_BACK)
        a.choose(s(com.example.teamplayer.R.string.ctx_playback_options))
        waitFor { a.shown().contains(audio(com.example.teamplayer.R.string.settings_audio_auto)) }
        a.key(KeyEvent.KEYCODE_BACK)
        a.key(KeyEvent.KEYCODE_BACK)
        waitFor { !a.contextMenu().menuOpen }
        assertEquals(ScreenMode.Channels, a.viewModel.screenState.value)
        a.focus({ a.cache.getCurrentChannel()?.id == a.cache.itemsFlow.value[2].id })
        a.longOk()
        a.choose(s(com.example.teamplayer.R.string.ctx_playback_options))
        waitFor { a.shown().contains(audio(com.example.teamplayer.R.string.ctx_inherit)) }
        a.key(KeyEvent.KEYCODE_BACK)
        a.key(KeyEvent.KEYCODE_BACK)
        // Hiding a channel asks the parental PIN first.
        a.focus({ a.cache.getCurrentChannel()?.id == second.id })
        a.longOk()
        a.choose(s(com.example.teamplayer.R.string.ctx_hide_channel))
        assertEquals(ScreenMode.ParentalPin, a.viewModel.screenState.value)
    }

    /** The category menu: a new icon, hide and show again, clear the recents, delete all recordings. */
    @Test
    fun theCategoryMenuChangesIconHidesShowsAndClears() {
        val a = startBehindTheChecks()
        a.press(KeyEvent.KEYCODE_PROG_YELLOW)
        val menu = a.contextMenu()
        val sport = a.cache.groupsFlow.value.first { it.label == "Sport" }
        val group = { id: String -> { a.cache.getCurrentGroup()?.id == id } }
        a.focus(group(sport.id))
        a.longOk()
        a.choose(s(com.example.teamplayer.R.string.ctx_change_icon))
        // The icon grid (5 a row): RIGHT twice, DOWN and UP, then OK.
        a.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        a.key(KeyEvent.KEYCODE_DPAD_RIGHT)
        a.key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(7, menu.iconAdapter!!.focusedIndex)
        a.key(KeyEvent.KEYCODE_DPAD_UP)
        a.key(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(IconOptions.ALL[2].key, menu.prefsStore.prefs.getString("icon_" + sport.id, null))
        a.longOk()
        a.choose(s(com.example.teamplayer.R.string.ctx_hide_category))
        toast(s(com.example.teamplayer.R.string.ctx_category_hidden, sport.label))
        assertTrue(a.cache.groupsFlow.value.none { it.id == sport.id })
        assertFalse(a.shown().contains("Sport"))
        a.focus(group(a.cache.groupsFlow.value.first { it.label == "News" }.id))
        a.longOk()
        a.choose(s(com.example.teamplayer.R.string.ctx_show_hidden))
        a.choose(sport.id)
        waitFor { a.cache.groupsFlow.value.any { it.id == sport.id } }
        a.focus(group("__recent__"))
        a.longOk()
        a.choose(s(com.example.teamplayer.R.string.ctx_clear_recent))
        toast(s(com.example.teamplayer.R.string.ctx_recent_cleared))
        a.focus(group("__recordings__"))
        a.longOk()
        a.choose(s(com.example.teamplayer.R.string.recording_delete_all_action))
        toast(s(com.example.teamplayer.R.string.ctx_recordings_deleted))
    }

    /** The categories mark the row the keys move to; "Clear recent channels" empties the Recent list shown at once. */
    @Test
    fun theCategoriesMarkTheFocusedRowAndClearingTheRecentsEmptiesTheirList() {
        val a = startBehindTheChecks()
        a.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_PROG_GREEN, KeyEvent.KEYCODE_DPAD_LEFT)  // a zap: a recent channel
        a.focus({ a.cache.getCurrentGroup()?.id == "__recent__" })
        val rows = a.findViewById<ViewGroup>(com.example.teamplayer.R.id.rvCategories)!!
        waitFor { (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.filter { it.currentTextColor == -1 }.map { it.text } == listOf("Recent") }
        a.press(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_LEFT)
        waitFor { a.cache.itemsFlow.value.isNotEmpty() }
        a.longOk()
        a.choose(s(com.example.teamplayer.R.string.ctx_clear_recent))
        waitFor { a.cache.itemsFlow.value.isEmpty() }
    }

    /** Reorder from the category menu: DOWN moves the category, OK saves, kept after a restart; the stand-in's order behind the CSRF check. */
    @Test
    fun aCategoryOrderFromTheKeysIsKeptAfterARestart() {
        val a = startBehindTheChecks()
        a.press(KeyEvent.KEYCODE_PROG_YELLOW)
        val before = a.cache.groupsFlow.value.map { it.label }
        val news = before.indexOf("News")
        a.focus({ a.cache.getCurrentGroup()?.label == "News" })
        a.longOk()
        a.choose(s(com.example.teamplayer.R.string.ctx_reorder))
        toast(s(com.example.teamplayer.R.string.ctx_reorder_hint))
        // News is the first group below the built-in ones, which keep their place: UP moves nothing.
        assertTrue(a.cache.groupsFlow.value[news - 1].id.startsWith("__"))
        a.press(KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(before, a.cache.listOrderManager.groupsState.value.map { it.label })
        // The categories' keys move the category, OK saves.
        a.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        toast(s(com.example.teamplayer.R.string.ctx_reorder_saved))
        val after = a.cache.groupsFlow.value.map { it.label }
        assertEquals(listOf(before[news + 1], "News"), after.subList(news, news + 2))
        Robolectric.buildActivity(MainActivity::class.java).setup().also { started.add(it) }.get().let { again ->
            waitFor { again.cache.groupsFlow.value.map { it.label } == after }
        }
        // The stand-in keeps a group order (SortGroupsAction through /v3/playlists/sort) sent behind the CSRF check.
        val body = { OkHttpClient().newCall(Request.Builder().url(backend.baseUrl() + "v3/teamplayer/playlist")
            .header("Cookie", "v3_at=" + token()).build()).execute().use { JSONObject(it.body!!.string()).getJSONObject("data").getJSONArray("groups") } }
        val ids = body().let { g -> List(g.length()) { g.getJSONObject(it).getLong("id") } }
        val order = SortGroupsAction(0, ids.reversed())
        assertTrue(runBlocking { clientBehindTheCsrfCheck().requestSortAction(token(), order.getSlot(), order.getName(),
            mapOf("groupsList" to order.orderedGroupIds.joinToString(","))) }.isSuccess)
        assertEquals(ids.reversed(), body().let { g -> List(g.length()) { g.getJSONObject(it).getLong("id") } })
    }

    /** A channel hidden from its menu (behind the PIN, none stored) is listed with the hidden categories and shown again from there. */
    @Test
    fun aHiddenChannelIsShownAgainFromTheCategoryMenu() {
        val a = startBehindTheChecks()
        a.press(KeyEvent.KEYCODE_PROG_GREEN)
        val channel = a.cache.itemsFlow.value[1]
        a.focus({ a.cache.getCurrentChannel()?.id == channel.id })
        a.longOk()
        a.choose(s(com.example.teamplayer.R.string.ctx_hide_channel))
        // Six digits, then the keypad's OK (row 4, column 3).
        repeat(6) { a.key(KeyEvent.KEYCODE_0) }
        a.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        toast(s(com.example.teamplayer.R.string.ctx_channel_hidden, channel.name))
        waitFor { a.cache.itemsFlow.value.none { it.id == channel.id } }
        a.press(KeyEvent.KEYCODE_PROG_YELLOW)
        a.focus({ a.cache.getCurrentGroup()?.label == "News" })
        a.longOk()
        a.choose(s(com.example.teamplayer.R.string.ctx_show_hidden))
        a.choose(channel.name)
        toast(s(com.example.teamplayer.R.string.ctx_category_shown, channel.name))
        waitFor { a.cache.itemsFlow.value.any { it.id == channel.id } }
    }

    /** Reorder from the channel menu, in a group and in the favourites: DOWN moves the channel, OK saves; both orders kept after a restart. */
    @Test
    fun aChannelOrderInAGroupAndInTheFavouritesIsKeptAfterARestart() {
        val a = startBehindTheChecks()
        val names = { c: Cache -> c.itemsFlow.value.map { it.name } }
        val open = { id: String ->
            a.press(KeyEvent.KEYCODE_PROG_YELLOW)
            a.focus({ a.cache.getCurrentGroup()?.id == id })
            a.press(KeyEvent.KEYCODE_DPAD_CENTER)
            waitFor { a.cache.requestedCategory == id && a.cache.itemsFlow.value.size >= 2 }
        }
        val moveTheFirstDown = {
            a.focus({ a.cache.selectedIndexFlow.value == 0 })
            a.longOk()
            a.choose(s(com.example.teamplayer.R.string.ctx_reorder))
            toast(s(com.example.teamplayer.R.string.ctx_reorder_hint))
            a.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
            toast(s(com.example.teamplayer.R.string.ctx_reorder_saved))
        }
        val news = a.cache.groupsFlow.value.first { it.label == "News" }.id
        open(news)
        val before = names(a.cache)
        moveTheFirstDown()
        val newsOrder = listOf(before[1], before[0]) + before.drop(2)
        assertEquals(newsOrder, names(a.cache))
        assertEquals(listOf(before[0]), a.highlighted().map { it.substringAfter("  ") })
        // The first two become favourites (in this order), then their order is turned round.
        for (i in 0..1) {
            a.focus({ a.cache.selectedIndexFlow.value == i })
            a.longOk()
            a.choose(s(com.example.teamplayer.R.string.ctx_fav_add))
        }
        open("__favorites__")
        assertEquals(newsOrder.take(2), names(a.cache))
        moveTheFirstDown()
        assertEquals(newsOrder.take(2).reversed(), names(a.cache))
        Robolectric.buildActivity(MainActivity::class.java).setup().also { started.add(it) }.get().let { again ->
            waitFor { again.cache.requestedCategory == "__favorites__" && names(again.cache) == newsOrder.take(2).reversed() }
            again.cache.selectCategory(news)
            waitFor { names(again.cache) == newsOrder }
        }
    }

    /** Sort profiles: the panel from the menu's keys; the stand-in's profiles (behind their check) listed; a choice syncs its slot, kept after a restart. */
    @Test
    fun theSortPanelListsTheProfilesAndAChoiceSyncsItsSlotKeptAfterARestart() {
        val a = startBehindTheChecks()
        a.press(KeyEvent.KEYCODE_PROG_BLUE, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(ScreenMode.SortProfile, a.viewModel.screenState.value)
        val panel = a.controllerProvider.sortPanel as SortPanelController
        val rows = { panel.adapter!!.currentList.map { (it as SortOption).label } }
        // The profiles (AsyncActionJob task 11) load as the screen opens.
        waitFor { rows() == listOf(s(com.example.teamplayer.R.string.sort_default), "Family", s(com.example.teamplayer.R.string.sort_profile, 2)) }
        waitFor { a.shown().contains("Family") }
        ShadowToast.reset()  // the start's own sync told the same error
        a.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(1, panel.adapter!!.focusedPosition)
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        settle(1400)
        assertEquals(1, a.viewModel.sortSlot.value)
        assertEquals(ScreenMode.Video, a.viewModel.screenState.value)
        // The sync of slot 1 goes through ApiSession's access check, which refuses: the sync's error.
        toast(s(com.example.teamplayer.R.string.error_playlist_sync))
        assertEquals(9, a.cache.itemsFlow.value.size)
        // A new start keeps the chosen profile: its sort slot, which the menu names.
        val again = startBehindTheChecks()
        waitFor { again.viewModel.sortSlot.value == 1 }
        again.press(KeyEvent.KEYCODE_PROG_BLUE)
        waitFor { again.shown().contains("Family") }
    }

    /** The menu's channel refresh: the sync's steps; behind the refusing check it falls back to the stored list's address and tells its error. */
    @Test
    fun theChannelRefreshFromTheMenuShowsItsStepsThenTheSyncError() {
        val a = startBehindTheChecks()
        val steps = ArrayList<Int>()
        val watch = kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.Unconfined) {
            a.viewModel.shellStore.progressFlow.collect { if (it != null) steps.add(it.percent) }
        }
        a.press(KeyEvent.KEYCODE_PROG_BLUE, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(a.shown().contains(s(com.example.teamplayer.R.string.menu_refresh_title)))
        ShadowToast.reset()  // the start's own sync told the same error
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        toast(s(com.example.teamplayer.R.string.error_playlist_sync))
        watch.cancel()
        // The card's steps as they come (a step the next replaces at once may not be seen).
        assertEquals(listOf(28, 46, 62), steps.filter { it >= 28 })
        assertEquals(9, a.cache.itemsFlow.value.size)
    }

    /** The category chosen on the categories screen by its keys is the one the next start shows. */
    @Test
    fun theLastChosenCategoryComesBackAtTheNextStart() {
        val a = startBehindTheChecks()
        a.press(KeyEvent.KEYCODE_PROG_YELLOW)
        val news = a.cache.groupsFlow.value.first { it.label == "News" }.id
        a.focus({ a.cache.getCurrentGroup()?.id == news })
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        waitFor { a.cache.itemsFlow.value.isNotEmpty() && a.cache.itemsFlow.value.all { it.groupName == "News" } }
        settle(500)
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().also { started.add(it) }.get()
        waitFor { again.cache.getCurrentGroup()?.id == news && again.cache.itemsFlow.value.isNotEmpty() }
        assertTrue(again.cache.itemsFlow.value.all { it.groupName == "News" })
    }

    /** The sync's progress card: the onboarding's loading phase shows the sync's steps while it runs, and goes when it ends. */
    @Test
    fun theSyncsProgressCardShowsItsStepsAndGoesAfter() {
        val a = startBehindTheChecks()
        // As after the login (behind its precheck): onboarding opens and the sync runs; past its server step the card shows.
        a.playbackShellCoordinator.navigator.navigateTo(ScreenMode.Onboarding)
        settle(300)
        a.viewModel.shellStore.syncAtStart()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(a.viewModel.isRefreshing.value)
        a.viewModel.showPackageCheck()
        // The card's percent follows the sync's steps (the playlist's 28, 46 and 62 %); the phase's own is 80 %.
        val steps = listOf(28, 46, 62).map { s(com.example.teamplayer.R.string.challenge_percent_value, it) }
        val seen = HashSet<String>()
        val end = System.currentTimeMillis() + 20_000
        while (a.viewModel.onboardingState.value?.phase != SearchPhase.EpgLoading && System.currentTimeMillis() < end) {
            seen.addAll(a.shown())
            settle(20)
        }
        assertTrue(seen.toString(), seen.any { it in steps })
        assertEquals(SearchPhase.EpgLoading, a.viewModel.onboardingState.value?.phase)
        settle(300)
        assertTrue(a.shown().none { it in steps })
    }
}
