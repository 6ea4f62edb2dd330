/*
 * Drives MainActivity with remote-control key events under Robolectric on a TV landscape
 * configuration, against a BackendStub server whose address is set as a system property before
 * sign-in. Each test starts the activity in one of two ways: startWithPlaylist adds a playlist by
 * its M3U URL and makes it active, while startWithAdultSport stores the server's playlist with
 * group 2 marked adult and a PIN set. Keys go through press, which sends down and up and then
 * settles the main looper, so each key's effects land before the next. Assertions read the screen
 * state, the channel cache flows, the visible texts gathered by texts, and the stored settings.
 */
package unnamed

import android.os.Looper
import android.view.KeyEvent
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.lifecycleScope
import com.example.teamplayer.MainActivity
import com.example.teamplayer.R
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.teamplayer.stub.BackendStub
import kotlinx.coroutines.flow.first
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

/** The remote's keys from the start: menu, parental PIN, digits, BACK. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class KeysStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStub

    @Before
    fun start() {
        backend = BackendStub.start(0)
        // Set before signInBehindThePrecheck runs, so anything that reads the property during
        // sign-in already sees this server's address.
        System.setProperty(TlsClientFactory.BASE_URL_PROPERTY, backend.baseUrl())
        signInBehindThePrecheck(app)
    }

    @After
    fun stop() {
        backend.stop()
        // The session is cleared so the next test signs in from scratch.
        clearSession(app)
    }

    /**
     * Each round advances the looper clock by 20 ms and also sleeps 20 ms of wall time, so delayed
     * posts and background threads both make progress; the default 600 ms gives about 30 rounds.
     */
    private fun settle(ms: Long = 600) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * A 300 ms settle after every key lets each key's navigation finish before the next key is
     * sent.
     */
    private fun MainActivity.press(vararg codes: Int) = codes.forEach {
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, it))
        settle(300)
    }

    private val MainActivity.screen get() = viewModel.screenState.value

    /** The stand-in's M3U address (what the account's /v3/playlists offers). */
    private fun m3uUrl(): String {
        val api = AccountApi(app, OkHttpClient(), TlsClientFactory.getBaseUrl())
        // Exchanges the fixed code for tokens; the access token then goes out as the v3_at cookie.
        val token = (runBlocking { api.exchangeCode("123456", "TeamPlay Android") }.getOrThrow() as AuthTokens).accessToken
        val body = OkHttpClient().newCall(Request.Builder().url(backend.baseUrl() + "v3/playlists")
            .header("Cookie", "v3_at=$token").build()).execute().use { it.body!!.string() }
        // Takes the URL of the first entry in data.playlists.
        return JSONObject(body).getJSONObject("data").getJSONArray("playlists").getJSONObject(0).getString("url")
    }

    /** A playlist added by its URL, as a previous session leaves it; then the start. */
    private fun startWithPlaylist(): MainActivity {
        val components = AppComponents(app, ProxyBrand.KIND_2.getDatabase(app))
        // The insert returns the new playlist's id, and storing that id as active before the
        // activity is built makes the start load this playlist.
        val id = runBlocking { components.insertPlaylist("Team TV", m3uUrl()) }
        runBlocking { QuickStartStore(app).setActivePlaylistId(id) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Allows 3 s for the start to load the playlist and channels.
        settle(3000)
        return activity
    }

    @Test
    fun okOnTheMenusChannelRefreshRowSyncsThePlaylistAgain() {
        val a = startWithPlaylist()
        var busy = false
        // Records any true emitted by busyFlow; the collector is cancelled after the key presses.
        val watch = kotlinx.coroutines.GlobalScope.launch { a.viewModel.shellStore.busyFlow.collect { if (it) busy = true } }
        settle(300)
        // Resets the flag after a short settle, so busy states from the start itself are not
        // counted.
        busy = false
        // From the menu's first row, three DOWNs land on index 3 before OK.
        a.press(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_CENTER)
        settle(1000)
        watch.cancel()
        assertTrue(busy)
    }

    @Test
    fun menuDownShowsTheFocusAndOkOnTheGuideRowLoadsTheGuideAgain() {
        val a = startWithPlaylist()
        a.press(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(ScreenMode.Menu, a.screen)
        // Two DOWNs from index 0 give focus index 2.
        assertEquals(2, ((a.panelCoord.menu as HomePresenter).content as MultiViewAdapter).focusedPosition)
        // Confirms the guide had not been loaded before OK, so any other state afterwards comes
        // from the press.
        assertEquals(LoadState.NOT_LOADED, a.viewModel.epgRepository.epgLoadState.value)
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        settle(1500)
        // The forced load ran (the stored guide address of an M3U playlist is its id, so it fails).
        assertTrue(a.viewModel.epgRepository.epgLoadState.value != LoadState.NOT_LOADED)
    }

    @Test
    fun theMenuShowsAgainOnItsSecondOpen() {
        val a = startWithPlaylist()
        val menu = { ((a.panelCoord.menu as HomePresenter).attachment as TaskRouter).root!! }
        a.press(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_BACK)
        // BACK must hide the menu's root view.
        assertFalse(menu().isShown)
        a.press(KeyEvent.KEYCODE_MENU)
        // Reopening must show the root again fully opaque, not left at a lower alpha.
        assertTrue(menu().isShown && menu().alpha == 1f)
    }

    @Test
    fun theMenusServerAndSortRowsOpenTheirScreensAndExitFinishes() {
        val a = startWithPlaylist()
        // OK on the menu's first row opens the Server screen.
        a.press(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(ScreenMode.Server, a.screen)
        a.press(KeyEvent.KEYCODE_BACK)
        assertEquals(ScreenMode.Menu, a.screen)
        // Four DOWNs from the first row reach index 4, the sort row.
        a.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(ScreenMode.SortProfile, a.screen)
        a.press(KeyEvent.KEYCODE_BACK)
        // The exit row's index comes from the same builder the menu uses, so the test follows the
        // real row order.
        val exit = a.viewModel.buildMenuItems(a, true).indexOfFirst { it.key == "exit" }
        // Focus is taken to be still on index 4 after BACK, so exit - 4 DOWNs reach the exit row.
        repeat(exit - 4) { a.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(a.isFinishing)
    }

    @Test
    fun digitsSelectTheChannelWithThatNumberTwoSecondsAfterTheLast() {
        val a = startWithPlaylist()
        a.press(KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_5)
        // Right after the digits, channel 5 must not be selected yet.
        assertTrue(a.cache.currentChannelFlow.value?.number != 5)
        // Waits past the 2 s delay, so 0 then 5 now selects channel 5.
        settle(2500)
        assertEquals(5, a.cache.currentChannelFlow.value?.number)
    }

    @Test
    fun backGoesToTheScreenBefore() {
        val a = startWithPlaylist()
        // The yellow key opens Categories from the video.
        a.press(KeyEvent.KEYCODE_PROG_YELLOW)
        assertEquals(ScreenMode.Categories, a.screen)
        a.press(KeyEvent.KEYCODE_BACK)
        assertEquals(ScreenMode.Channels, a.screen)
        a.press(KeyEvent.KEYCODE_ESCAPE)
        assertEquals(ScreenMode.Video, a.screen)
        // MENU then BACK returns to the video, not to the Channels screen visited earlier.
        a.press(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_BACK)
        assertEquals(ScreenMode.Video, a.screen)
    }

    @Test
    fun inReorderModeDownMovesTheChannelAndOkSavesTheOrderWithItsToast() {
        val a = startWithPlaylist()
        a.press(KeyEvent.KEYCODE_PROG_GREEN)
        val before = a.cache.itemsFlow.value.map { it.number }
        a.cache.startReorder(false) // the channel's context menu "move"
        a.press(KeyEvent.KEYCODE_DPAD_DOWN)
        val moved = a.cache.itemsFlow.value.map { it.number }
        // The same channel numbers remain, only in a different order.
        assertEquals(before.toSet(), moved.toSet())
        assertTrue(before != moved)
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(app.getString(R.string.ctx_reorder_saved), ShadowToast.getTextOfLatestToast())
        assertFalse(a.cache.listOrderManager.isReordering.value)
    }

    /**
     * Depth-first walk that skips any view not shown, together with its subtree, and collects
     * trimmed non-blank texts.
     */
    private fun texts(view: View, out: MutableList<String> = ArrayList()): List<String> {
        if (!view.isShown) return out
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString().trim())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    private fun MainActivity.typePin(pin: String) {
        // The key codes KEYCODE_0 to KEYCODE_9 are consecutive, so '7' maps to KEYCODE_0 + 7 =
        // KEYCODE_7.
        pin.forEach { press(KeyEvent.KEYCODE_0 + (it - '0')) }
    }

    /**
     * Reads the PIN that is stored in the settings DataStore under the key PIN_KEY.
     */
    private fun storedPin() = runBlocking { app.settingsStorage.data.first()[CoroutineOwner.PIN_KEY] }

    @Test
    fun thePinGuardsAnActionAWrongPinIsRefusedTheRightOneRunsIt() {
        // The PIN is stored before the activity starts, so the keypad checks against it.
        runBlocking { app.settingsStorage.edit { it[CoroutineOwner.PIN_KEY] = "123456" } }
        val a = startWithPlaylist()
        var ran = false
        (a.controllerProvider.actionDeps as ActionDeps).showPinVerifyForAction.invoke(VerifyAction(ScreenMode.Video) { ran = true })
        settle()
        assertEquals(ScreenMode.ParentalPin, a.screen)
        // Six digits, then the keypad's OK (row 4, column 3): refused.
        a.typePin("123450")
        a.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(texts(a.window.decorView).contains(app.getString(R.string.pin_wrong)))
        // The wrong PIN must not run the guarded action.
        assertFalse(ran)
        a.typePin("123456")
        // Focus is still on OK from the first attempt, so CENTER alone submits.
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(ran)
        assertEquals(ScreenMode.Video, a.screen)
    }

    @Test
    fun changingThePinAsksForTheOldOneThenStoresTheNewOne() {
        runBlocking { app.settingsStorage.edit { it[CoroutineOwner.PIN_KEY] = "123456" } }
        val a = startWithPlaylist()
        (a.controllerProvider.actionDeps as ActionDeps).showParentalPinChange.invoke()
        settle()
        assertEquals(ScreenMode.ParentalPin, a.screen)
        // Focus moves to OK (row 4, column 3) first; typing digits by key code does not move it.
        a.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT)
        a.typePin("111111")
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        // The old PIN is asked first, and a wrong one is refused.
        assertTrue(texts(a.window.decorView).contains(app.getString(R.string.pin_wrong)))
        a.typePin("123456")
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        // The right old PIN leads to the prompt for the new one.
        assertTrue(texts(a.window.decorView).contains(app.getString(R.string.pin_enter_new)))
        a.typePin("654321")
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("654321", storedPin())
        // After the change, the flow returns to Settings.
        assertEquals(ScreenMode.Settings, a.screen)
    }

    @Test
    fun onThePinKeypadDelRemovesADigitOkNeedsSixAndBackCancels() {
        runBlocking { app.settingsStorage.edit { it[CoroutineOwner.PIN_KEY] = "123456" } }
        val a = startWithPlaylist()
        var ran = false
        (a.controllerProvider.actionDeps as ActionDeps).showPinVerifyForAction.invoke(VerifyAction(ScreenMode.Video) { ran = true })
        settle()
        val pin = (a.panelHub.screenRouter as ScreenRouter).pinPanel!!
        // The keypad shows its keys under the dots.
        assertTrue(texts(a.window.decorView).containsAll(listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "DEL", "0", "OK")))
        a.typePin("12345")
        // Row 4, column 1 is DEL in the 1-9, DEL 0 OK layout, so five digits become four.
        a.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(listOf(1, 2, 3, 4), pin.digits)
        // RIGHT twice reaches OK; with four digits it does nothing and the keypad stays open.
        a.press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(listOf(1, 2, 3, 4), pin.digits)
        assertEquals(ScreenMode.ParentalPin, a.screen)
        // BACK cancels without running the action and returns to the video.
        a.press(KeyEvent.KEYCODE_BACK)
        assertFalse(ran)
        assertEquals(ScreenMode.Video, a.screen)
    }

    /** Behind the checks, with the stand-in's Sport group marked adult and a PIN set. */
    private fun startWithAdultSport(): MainActivity {
        backend.adultGroups.add(2L)
        runBlocking { app.settingsStorage.edit { it[CoroutineOwner.PIN_KEY] = "123456" } }
        // Room refuses clearAllTables on the main thread, so it runs on its own thread, which is
        // joined before the playlist is stored.
        Thread { ProxyBrand.KIND_2.getDatabase(app).clearAllTables() }.apply { start() }.join()
        storeTheStandInsPlaylistBehindTheCheck(app)
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(3000)
        // As the sync does after it stored the playlist behind its check: the list is loaded again.
        a.lifecycleScope.launch { a.viewModel.shellStore.invalidateChannelCacheForRefresh() }
        settle(1000)
        return a
    }

    /**
     * Moves focus from the digit keys to OK and presses it; tests call it after typePin.
     */
    private fun MainActivity.pinOk() = press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
        KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)

    /** OK on the adult category asks for the PIN, which then opens it. */
    @Test
    fun anAdultCategoryOpensOnlyAfterTheParentalPin() {
        val a = startWithAdultSport()
        a.press(KeyEvent.KEYCODE_PROG_YELLOW)
        val sport = a.cache.groupsFlow.value.indexOfFirst { it.id == "Sport" }
        // The Sport group must lie below the current selection, because only DOWN presses are used
        // to reach it.
        assertTrue(sport > a.cache.selectedGroupIndexFlow.value)
        repeat(sport - a.cache.selectedGroupIndexFlow.value) { a.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(ScreenMode.ParentalPin, a.screen)
        // Before the PIN, the list still shows channels from other groups.
        assertTrue(a.cache.itemsFlow.value.any { it.groupName != "Sport" })
        a.typePin("123456")
        a.pinOk()
        // After the PIN, only Sport channels are listed.
        assertEquals(setOf("Sport"), a.cache.itemsFlow.value.map { it.groupName }.toSet())
        assertEquals(ScreenMode.Channels, a.screen)
    }

    /** The play confirmation: a channel of the adult group is held back for the PIN, then plays. */
    @Test
    fun aChannelOfAnAdultGroupPlaysOnlyAfterTheParentalPin() {
        val a = startWithAdultSport()
        val channel = a.cache.itemsFlow.value.first { it.groupName == "Sport" }
        // false means the request was held back rather than played.
        assertFalse(a.viewModel.channelSwitchHandler.handlePlayRequest(channel))
        settle()
        assertEquals(ScreenMode.ParentalPin, a.screen)
        a.typePin("123456")
        a.pinOk()
        assertEquals(ScreenMode.Video, a.screen)
        // The PIN confirms the pending channel and then clears it.
        assertTrue(a.viewModel.syncManager.isConfirmed.value)
        assertEquals(null, a.viewModel.syncManager.pendingChannel)
    }

    /** Behind the device check (the player's restart after it, as the playback test starts it): play/pause pauses and plays. */
    @Test
    fun playPauseTogglesThePlayingStream() {
        val a = startWithPlaylist()
        // Starts playback of the channel named Stub Radio directly, by its URL.
        a.playbackController.releaseAndRetry(-1L, a.cache.itemsFlow.value.first { it.name == "Stub Radio" }.url)
        val player = a.playbackController.player!!
        settle(1500)
        assertTrue(player.playWhenReady)
        a.press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        assertFalse(player.playWhenReady)
        a.press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        assertTrue(player.playWhenReady)
    }

    /** A catch-up programme's resume offer: RIGHT and OK start over, OK continues at the bookmark, BACK dismisses. */
    @Test
    fun theResumeDialogContinuesStartsOverOrIsDismissedWithTheKeys() {
        val a = startWithPlaylist()
        val router = a.resumeRouter
        var chosen = ""
        router.onContinue = Runnable { chosen = "continue" }
        router.onStartOver = Runnable { chosen = "start over" }
        router.onDismiss = Runnable { chosen = "dismissed" }
        val offer = ArchiveEvent(CacheEntry("News at the hour", 1_000_000L, 4_600_000L), com.example.teamplayer.data.local.entity
            .ArchiveBookmarkEntity("101", 1_000_000L, "News at the hour", 1_900_000L, 3_600_000L, 0L, Long.MAX_VALUE))
        fun offer() {
            // Cleared and settled first, so assigning the same offer again is seen as a new event.
            router.events.value = null
            settle()
            router.events.value = offer
            settle()
        }
        offer()
        assertTrue(texts(a.window.decorView).containsAll(listOf("News at the hour", app.getString(R.string.resume_start_over))))
        // RIGHT moves focus to start over before OK; OK alone, as below, continues.
        a.press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("start over", chosen)
        // Choosing start over also closes the dialog.
        assertFalse(texts(a.window.decorView).contains("News at the hour"))
        offer()
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("continue", chosen)
        offer()
        a.press(KeyEvent.KEYCODE_BACK)
        assertEquals("dismissed", chosen)
        assertFalse(texts(a.window.decorView).contains("News at the hour"))
    }

    @Test
    fun onTheUpdatePopupOkRetriesAFailedDownloadAndBackLeavesUnlessMandatory() {
        val a = startWithPlaylist()
        val base = backend.baseUrl()
        // The first download URL gets no file, so the popup ends up showing retry.
        a.viewModel.availableUpdate.value = VersionInfo(40, "2.3.0", base + "app/none.apk", false, 0, "", false)
        a.playbackShellCoordinator.navigator.navigateTo(ScreenMode.Update)
        // The popup's download starts as it opens (initAccount's update opener does this).
        a.updateDownload.start(a.lifecycleScope, base + "app/none.apk")
        settle(1500)
        assertTrue(texts(a.window.decorView).contains(app.getString(R.string.update_retry)))
        // The URL is swapped before retry, so the second attempt gets a file.
        a.viewModel.availableUpdate.value = VersionInfo(40, "2.3.0", base + "app/update.apk", false, 0, "", false)
        // UP reaches the retry button before OK.
        a.press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(1500)
        assertTrue(texts(a.window.decorView).contains(app.getString(R.string.update_install)))
        a.press(KeyEvent.KEYCODE_BACK)
        assertEquals(ScreenMode.Video, a.screen)
        // A mandatory update: BACK stays.
        a.viewModel.availableUpdate.value = VersionInfo(40, "2.3.0", base + "app/update.apk", true, 0, "", true)
        a.playbackShellCoordinator.navigator.navigateTo(ScreenMode.Update)
        settle(1500)
        a.press(KeyEvent.KEYCODE_BACK)
        // With the mandatory update, BACK leaves the Update screen in place.
        assertEquals(ScreenMode.Update, a.screen)
    }

    /** INFO on the video shows the OSD (the guide overlay) and hides it again; BACK or another screen hides it too. */
    @Test
    fun infoShowsAndHidesTheOsdOverTheVideo() {
        val a = startWithPlaylist()
        // Waits for the OSD shown at start to time out first, so the INFO press is what shows it.
        settle(3500) // the start's own OSD has hidden
        a.press(KeyEvent.KEYCODE_INFO)
        assertTrue(a.osd.osdView!!.isShown)
        assertEquals(ScreenMode.Osd, a.screen)
        settle(3500) // no timeout while INFO shows it
        assertTrue(a.osd.osdView!!.isShown)
        a.press(KeyEvent.KEYCODE_INFO)
        assertFalse(a.osd.osdView!!.isShown)
        assertEquals(ScreenMode.Video, a.screen)
        a.press(KeyEvent.KEYCODE_INFO, KeyEvent.KEYCODE_BACK)
        assertFalse(a.osd.osdView!!.isShown)
        assertEquals(ScreenMode.Video, a.screen)
        // Another screen closes it.
        a.press(KeyEvent.KEYCODE_INFO, KeyEvent.KEYCODE_PROG_GREEN)
        // Opening another screen with the green key hides the OSD and clears the scheduler's shown
        // flag.
        assertFalse(a.osd.osdView!!.isShown)
        assertFalse(a.viewModel.epgScheduler.osdShown.value)
    }

    /** A channel of the adult group zapped to in "All channels" is held for the PIN: a wrong one is refused, the right one plays it. */
    @Test
    fun anAdultChannelChosenInAllChannelsAsksForThePin() {
        val a = startWithAdultSport()
        a.press(KeyEvent.KEYCODE_PROG_YELLOW)
        val all = a.cache.groupsFlow.value.indexOfFirst { it.id == "__all__" }
        // The key's direction depends on which side of the current selection the All channels
        // group lies.
        val step = if (all < a.cache.selectedGroupIndexFlow.value) KeyEvent.KEYCODE_DPAD_UP else KeyEvent.KEYCODE_DPAD_DOWN
        repeat(Math.abs(all - a.cache.selectedGroupIndexFlow.value)) { a.press(step) }
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(ScreenMode.Channels, a.screen)
        val sport = a.cache.itemsFlow.value.indexOfFirst { it.groupName == "Sport" }
        val listed = a.cache.itemsFlow.value.map { it.groupName }.toSet()
        assertTrue(listed.toString(), sport >= 0 && listed.size > 1)
        // The list's selection on the channel before it, back to the video, then DOWN zaps to it.
        val before = (sport - 1 + a.cache.itemsFlow.value.size) % a.cache.itemsFlow.value.size
        val up = before < a.cache.selectedIndexFlow.value
        repeat(Math.abs(before - a.cache.selectedIndexFlow.value)) { a.press(if (up) KeyEvent.KEYCODE_DPAD_UP else KeyEvent.KEYCODE_DPAD_DOWN) }
        // RIGHT leaves for the video, and DOWN then zaps to the next channel, Sport's first.
        a.press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(ScreenMode.ParentalPin, a.screen)
        val channel = a.cache.itemsFlow.value[sport]
        a.typePin("111111")
        a.pinOk()
        assertTrue(texts(a.window.decorView).contains(app.getString(R.string.pin_wrong)))
        // A wrong PIN keeps the channel pending rather than dropping it.
        assertEquals(channel.id, a.viewModel.syncManager.pendingChannel?.id)
        a.typePin("123456")
        // Focus is still on OK after the first attempt, so CENTER submits.
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(ScreenMode.Video, a.screen)
        assertEquals(null, a.viewModel.syncManager.pendingChannel)
        assertEquals(channel.id, a.cache.currentChannelFlow.value?.id)
    }

    /** The PIN of an adult channel (AdultUnlockLayer) unlocks the adult content for the session: back on the video, the adult category opens at once. */
    @Test
    fun thePinOfAnAdultChannelUnlocksTheAdultCategoryForTheSession() {
        val a = startWithAdultSport()
        val channel = a.cache.itemsFlow.value.first { it.groupName == "Sport" }
        // Each digit of the number becomes its key code; for example, 12 gives KEYCODE_1 then
        // KEYCODE_2.
        a.press(*channel.number.toString().map { KeyEvent.KEYCODE_0 + (it - '0') }.toIntArray())
        // The number is taken 2 s after the digit; the PIN request that follows may land later on a slow machine: at most 10 s.
        val pinEnd = System.currentTimeMillis() + 10_000
        do settle(250) while (a.screen != ScreenMode.ParentalPin && System.currentTimeMillis() < pinEnd)
        assertEquals(ScreenMode.ParentalPin, a.screen)
        a.typePin("123456")
        a.pinOk()
        // After the PIN, the screen goes back to the layer that adultUnlock recorded.
        assertEquals(a.adultUnlock.returnLayer, a.screen)
        a.press(KeyEvent.KEYCODE_PROG_YELLOW)
        val sport = a.cache.groupsFlow.value.indexOfFirst { it.id == "Sport" }
        repeat(sport - a.cache.selectedGroupIndexFlow.value) { a.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        // No PIN is asked now: the unlock lasts for the session.
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(ScreenMode.Channels, a.screen)
        assertEquals(setOf("Sport"), a.cache.itemsFlow.value.map { it.groupName }.toSet())
    }

    /**
     * Behind the checks with the guide loaded: OK on Stub News's programme before the one on air, then "start over"
     * in its actions; with a bookmark of where it was left, the resume dialog offers to continue there, which OK does.
     */
    @Test
    fun startingAnArchivedProgrammeWithABookmarkOffersToContinueThere() {
        val zone = java.util.TimeZone.getDefault()
        // A zone where it is afternoon: the programme on air has one before it today.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(14 - java.time.Instant.now().atZone(java.time.ZoneOffset.UTC).hour)))
        try {
            // Resets the database singleton, so this start uses a fresh database.
            com.example.teamplayer.data.local.AppDatabase.instance = null
            storeTheStandInsPlaylistBehindTheCheck(app)
            val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val groups = { a.cache.groupsFlow.value.filter { !it.id.startsWith("__") } }
            val end = System.currentTimeMillis() + 60_000
            // Polls for up to 60 s until the guide is LOADED and at least one group whose id does
            // not start with __ exists.
            while (!(a.viewModel.epgRepository.epgLoadState.value == LoadState.LOADED && groups().isNotEmpty()) && System.currentTimeMillis() < end) settle(200)
            a.cache.selectCategory(groups().first().id)
            settle(1500)
            // Zapped to the second channel and back to Stub News, whose guide the list's OK opens.
            a.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_PROG_GREEN, KeyEvent.KEYCODE_DPAD_CENTER)
            settle(1500)
            assertEquals(ScreenMode.EpgList, a.screen)
            val now = System.currentTimeMillis()
            // Today's programmes for channel 101; the one before the programme on air is the
            // archived one that gets bookmarked.
            val today = runBlocking { a.viewModel.epgRepository.getProgramsForDay("101", 0) }.map { EpgItem.of(it) }
            val past = today[today.indexOfFirst { it.isOnAir(now) } - 1]
            val channel = a.viewModel.channelState.navigation.value!!
            // The bookmark sits 600 000 ms, 10 minutes, after the programme's start.
            val left = past.startTime + 600_000
            a.viewModel.timeshiftManager.saveBookmark(channel, past, left)
            // UP moves the guide's selection to the earlier programme, and OK opens its action
            // sheet.
            a.press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER)
            val sheet = a.epgFlowCoordinator.actionSheet!!
            val startOver = sheet.selection.entries().indexOfFirst { it.label == app.getString(R.string.resume_start_over) }
            assertTrue(sheet.selection.entries().map { it.label }.toString(), startOver >= 0)
            // DOWN presses from the sheet's current selection to the start over entry.
            repeat(startOver - sheet.selection.selectedIndex) { a.press(KeyEvent.KEYCODE_DPAD_DOWN) }
            a.press(KeyEvent.KEYCODE_DPAD_CENTER)
            settle(1000)
            // Start over first places the timeshift position at the programme's start.
            assertEquals(past.startTime, a.viewModel.timeshiftManager.state.value!!.position)
            assertTrue(texts(a.window.decorView).toString(), texts(a.window.decorView).containsAll(listOf(past.title, app.getString(R.string.resume_start_over))))
            // OK on the resume dialog continues at the bookmark.
            a.press(KeyEvent.KEYCODE_DPAD_CENTER)
            // The seek may land later on a loaded machine: at most 15 s.
            val seekEnd = System.currentTimeMillis() + 15_000
            while (a.viewModel.timeshiftManager.state.value!!.position != left && System.currentTimeMillis() < seekEnd) settle(100)
            assertEquals(left, a.viewModel.timeshiftManager.state.value!!.position)
            assertFalse(texts(a.window.decorView).contains(app.getString(R.string.resume_start_over)))
        } finally {
            // Restores the original default zone even if an assertion failed.
            java.util.TimeZone.setDefault(zone)
        }
    }
}
