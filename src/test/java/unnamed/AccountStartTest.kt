package unnamed

import android.content.Context
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import com.example.teamplayer.MainActivity
import com.example.teamplayer.R
import com.example.teamplayer.stub.BackendStub
import androidx.datastore.preferences.core.edit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.robolectric.shadows.ShadowToast

/**
 * The account's jobs from the start (MainActivity with the backend stand-in): the login by code
 * opened when no session is stored, typed with the remote's keys; onboarding, server choice and
 * the app update as far as they go from the start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class AccountStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStub
    private lateinit var activity: MainActivity
    private val locale = Locale.getDefault()

    @Before
    fun start() {
        backend = BackendStub.start(0)
        System.setProperty(TlsClientFactory.BASE_URL_PROPERTY, backend.baseUrl())
    }

    /** Tests start the app with startApp() (the app's start; the account's join runs once). */
    private fun startApp() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.initAccount() // a no-op once onCreate calls it
    }

    @After
    fun stop() {
        backend.stop()
        // The session store outlives the test's app (one DataStore a process): no session is left for the next.
        clearSession(app)
        DisplayUtils.applyLanguage(app, locale.toLanguageTag())
        System.clearProperty(TlsClientFactory.BASE_URL_PROPERTY)
    }

    private fun settleUntil(tries: Int = 60, condition: () -> Boolean): Boolean {
        for (i in 0 until tries) {
            if (condition()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return condition()
    }

    private fun press(vararg keys: Int) = keys.forEach {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, it))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun texts(v: android.view.View): List<String> =
        if (v is TextView) listOf(v.text.toString()) else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()

    private val router get() = activity.panelHub.screenRouter as ScreenRouter

    @Test
    fun withNoSessionTheLoginOpensAndATypedCodeEndsInTheLoginsErrorWithItsDigitsCleared() {
        startApp()
        assertTrue(settleUntil { router.loginPanel != null })
        assertEquals(ScreenMode.Login, activity.viewModel.screenState.value)
        val login = router.loginPanel!!
        // Five digits with the digit keys, the sixth on the keypad: DOWN and RIGHT twice reach "6".
        press(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5)
        assertEquals(listOf(1, 2, 3, 4, 5), login.enteredDigits)
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)

        val message = (login.binding as LoginViews).message
        val refused = app.getString(R.string.error_not_authorized)
        assertTrue(settleUntil { message.text.toString() == refused })
        assertEquals(-1096636, message.currentTextColor)
        assertTrue(login.enteredDigits.isEmpty())
        assertFalse(login.locked)
        // The login's precheck refuses (it stays in force): no session is stored, the login stays.
        assertNull(app.getSharedPreferences("session", Context.MODE_PRIVATE).getString("access_token", null))
        assertEquals(ScreenMode.Login, activity.viewModel.screenState.value)
    }

    /** Opens screen as the app does after the login (the navigation the panels follow). */
    private fun open(screen: ScreenMode) {
        assertTrue(settleUntil { router.loginPanel != null })
        activity.playbackShellCoordinator.navigator.navigateTo(screen)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun onboardingRunsItsStepsAndFindsNoServersWhileTheProfileIsBehindTheAccessCheck() {
        startApp()
        // After a login the first run goes to onboarding (the login's own code stops at its precheck).
        open(ScreenMode.Onboarding)
        val panel = router.onboarding!!
        val phase = { activity.viewModel.onboardingState.value?.phase }
        assertTrue(settleUntil { phase() == SearchPhase.Language })
        assertEquals(app.getString(R.string.challenge_language_title), panel.binding.titleText.text.toString())
        assertEquals(DisplayUtils.LANGUAGES.map { it.label }, panel.languageViews.map { texts(it).last() })
        panel.applyState() // the language: on to the sort profile
        assertEquals(SearchPhase.Sort, phase())
        assertEquals(app.getString(R.string.challenge_sort_title), panel.binding.titleText.text.toString())
        panel.applyState() // the sort profile: on to the server test
        assertEquals(SearchPhase.Server, phase())
        panel.applyState() // the test finds no servers: the account's profile comes from behind the access check
        assertEquals(app.getString(R.string.onboarding_server_unavailable), panel.statusView!!.text.toString())
        assertEquals(-1096636, panel.statusView!!.currentTextColor)
        panel.applyState() // on without a change: the channels load, then the guide's phase
        assertTrue(settleUntil { phase() == SearchPhase.EpgLoading })
        assertEquals(app.getString(R.string.challenge_epg_title), panel.binding.titleText.text.toString())
        panel.applyState() // closing: onboarding is done, the video shows
        assertTrue(settleUntil { router.onboarding == null })
        assertEquals(true, activity.viewModel.onboardingDone.value)
        assertEquals(ScreenMode.Video, activity.viewModel.screenState.value)
    }

    @Test
    fun theMenusServerEntryOpensTheServerPanel() {
        startApp()
        assertTrue(settleUntil { router.loginPanel != null })
        activity.playbackShellCoordinator.navigator.reset()
        assertTrue(settleUntil { (activity.channelNavigator.uiState.state.value as NavState).screen == ScreenMode.Video })
        press(KeyEvent.KEYCODE_MENU)
        assertTrue(settleUntil { activity.viewModel.screenState.value == ScreenMode.Menu })
        press(KeyEvent.KEYCODE_DPAD_CENTER) // the first entry: the server
        assertTrue(settleUntil { activity.viewModel.screenState.value == ScreenMode.Server })
        assertTrue(settleUntil { (activity.controllerProvider.serverPanel as ServerSelectorPanel?)?.itemBinding?.root?.isShown == true })
    }

    @Test
    fun theUpdatePopupDownloadsTheUpdateAndOffersItsInstall() {
        startApp()
        val apk = backend.baseUrl() + "app/update.apk"
        activity.viewModel.availableUpdate.value = VersionInfo(34, "1.1-stub", apk, false, 0, "", false)
        open(ScreenMode.Update)
        val views = router.updatePopup!!.binding as PopupViews
        assertTrue(settleUntil { activity.updateDownload.events.value is DownloadCompleted })
        settleUntil { views.actionButton.isShown }
        assertEquals(app.getString(R.string.update_install), views.actionButton.text.toString())
        assertEquals(PopupKind.INSTALL, router.updatePopup!!.action)
        val file = java.io.File((activity.updateDownload.events.value as DownloadCompleted).path)
        val whole = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(apk).build()).execute().use { it.body!!.bytes() }
        assertTrue(whole.contentEquals(file.readBytes()))
        // OK on Install hands the file to the package installer through the app's FileProvider.
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        val install = shadowOf(activity).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.example.teamplayer.updates", install.data!!.authority)
        assertTrue(install.data!!.path!!.endsWith("/update.apk"))
    }

    @Test
    fun aFailedUpdateDownloadShowsItsErrorAndOffersRetry() {
        startApp()
        activity.viewModel.availableUpdate.value = VersionInfo(34, "1.1-stub", backend.baseUrl() + "app/missing.apk", false, 0, "", false)
        open(ScreenMode.Update)
        val views = router.updatePopup!!.binding as PopupViews
        assertTrue(settleUntil { activity.updateDownload.events.value is DownloadFailed })
        settleUntil { views.actionButton.isShown }
        assertEquals(app.getString(R.string.update_retry), views.actionButton.text.toString())
        assertTrue(views.errorText.text.startsWith(app.getString(R.string.download_start_failed, "").trim()))
        assertFalse(activity.updateDownload.running.get())
    }

    @Test
    fun aStoredSessionSkipsTheLoginAndABlankErrorLeavesTheEntry() {
        // A session stored by the code behind the login's precheck: the start opens no login.
        signInBehindThePrecheck(app)
        startApp()
        settleUntil { false }
        assertEquals(ScreenMode.Video, activity.viewModel.screenState.value)
        assertNull(router.loginPanel)
        // On the login, an error with no text leaves the entry with its digits.
        activity.playbackShellCoordinator.navigator.navigateTo(ScreenMode.Login)
        assertTrue(settleUntil { router.loginPanel != null })
        val login = router.loginPanel!!
        press(KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_7)
        activity.accountEvents.loginErrors.tryEmit(" ")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(7, 7), login.enteredDigits)
        assertEquals(app.getString(R.string.login_enter_code), (login.binding as LoginViews).message.text.toString())
    }

    /** A session for a login code of the stand-in, stored by the code behind the login's precheck. */
    private fun signIn(code: String) = runBlocking {
        val api = AccountApi(app, TlsClientFactory.INSTANCE.getClient(app), TlsClientFactory.getBaseUrl())
        TeamPlayClient(app, app.getSharedPreferences("session", Context.MODE_PRIVATE), lazy { api })
            .storeSession(api.exchangeCode(code, "TeamPlay Android").getOrThrow() as AuthTokens)
    }

    /** The body of an account request (/v3/profile, /v3/sales) as AccountDataFetcher sends it behind the access check. */
    private fun behindTheCheck(path: String): String = runBlocking {
        val api = AccountApi(app, TlsClientFactory.INSTANCE.getClient(app), TlsClientFactory.getBaseUrl())
        val token = TeamPlayClient(app, app.getSharedPreferences("session", Context.MODE_PRIVATE), lazy { api }).getToken()!!
        val request = TeamPlayClient().setUrl(api.baseUrl + path).addHeader("Cookie", "v3_at=$token").buildRequest()
        api.httpClient.newCall(request).execute().use { it.body!!.string() }
    }

    private val onboardingPhase get() = activity.viewModel.onboardingState.value?.phase

    /** Select on onboarding once its panel shows phase (the select key reads the panel's status). */
    private fun selectOn(phase: SearchPhase) {
        assertTrue(settleUntil { router.onboarding?.status?.phase == phase })
        press(KeyEvent.KEYCODE_DPAD_CENTER)
    }

    @Test
    fun onboardingByKeysAppliesTheLanguageAndAChosenSortProfileShowsTheFastestServerAndIsKeptForTheNextStart() {
        DisplayUtils.applyLanguage(app, "de")
        signIn("123456")
        startApp()
        // The profile with its servers comes from behind the access check, stored as the account's join stores it.
        activity.accountEvents.applyAccount(ResponseParser.parseProfile(behindTheCheck("/v3/profile")), null)
        activity.playbackShellCoordinator.navigator.navigateTo(ScreenMode.Onboarding)
        // The account's sort profiles load as the onboarding opens.
        assertTrue(settleUntil { router.onboarding?.shownPhase == SearchPhase.Language && activity.viewModel.sortProfiles.value.size == 2 })
        val panel = router.onboarding!!
        assertEquals(app.getString(R.string.challenge_skip_short), panel.binding.skipButton.text.toString())
        selectOn(SearchPhase.Language) // English: the locale is applied, on to the sort profile
        assertEquals("en", DisplayUtils.getCurrentLanguage(app))
        assertEquals(SearchPhase.Sort, onboardingPhase)
        assertEquals(app.getString(R.string.challenge_sort_title), panel.binding.titleText.text.toString())
        // The default order, then the stand-in's profiles (the unnamed one by its slot): DOWN and OK apply "Family".
        assertEquals(listOf(app.getString(R.string.sort_default), "Family", app.getString(R.string.sort_profile, 2)),
            panel.stepViews.map { texts(it).last() })
        press(KeyEvent.KEYCODE_DPAD_DOWN)
        selectOn(SearchPhase.Sort)
        assertEquals(1, activity.viewModel.sortSlot.value)
        assertTrue(settleUntil { runBlocking { app.settingsStorage.data.first()[QuickStartStore.activeSortSlotKey] } == 1 })
        selectOn(SearchPhase.Server) // the server test, with its progress and the fastest server so far
        assertTrue(panel.testing)
        val steps = listOf("Local A", "Local B", "Local C").mapIndexed { i, name -> app.getString(R.string.onboarding_server_testing, name, i + 1, 3) }
        assertTrue(panel.statusView!!.text.toString() in steps)
        assertTrue(settleUntil(300) { panel.hintView?.isShown == true })
        val fastest = listOf("Local A", "Local B", "Local C").map { app.getString(R.string.onboarding_server_best, it) }
        assertTrue(panel.hintView!!.text.toString() in fastest)
        assertTrue(settleUntil(300) { onboardingPhase == SearchPhase.EpgLoading })
        // Each of the stand-in's servers was tested on this machine and rated; the best is the account's server.
        assertEquals(setOf("1", "2", "3"), panel.serverEntries.map { it.id }.toSet())
        assertTrue(panel.serverEntries.all { it.error == null && it.rating > 0.0 })
        assertEquals(panel.serverEntries.first().id, activity.viewModel.account.value!!.currentServerId)
        assertEquals(app.getString(R.string.challenge_epg_title), panel.binding.titleText.text.toString())
        selectOn(SearchPhase.EpgLoading) // closes: the video shows, the onboarding's completion is stored
        assertTrue(settleUntil { activity.viewModel.screenState.value == ScreenMode.Video })
        assertTrue(settleUntil { runBlocking { app.settingsStorage.data.first()[QuickStartStore.onboardingCompleteKey] } == true })
        // The next start reads it: its onboarding is done.
        val first = activity.viewModel
        startApp()
        assertTrue(first !== activity.viewModel && settleUntil { activity.viewModel.onboardingDone.value == true })
    }

    @Test
    fun anAccountWithoutAPackageEndsOnboardingInTheNoPackagePhase() {
        signIn("654321")
        startApp()
        // The stand-in's newcomer has no sales (read behind the access check): no package.
        assertEquals(0, JSONObject(behindTheCheck("/v3/sales")).getJSONObject("data").getJSONArray("sales").length())
        activity.accountEvents.applyAccount(null, emptyList<SaleInfo>())
        activity.playbackShellCoordinator.navigator.navigateTo(ScreenMode.Onboarding)
        selectOn(SearchPhase.Language)
        selectOn(SearchPhase.Sort)
        selectOn(SearchPhase.Server) // no profile with servers: nothing to test
        val panel = router.onboarding!!
        assertEquals(app.getString(R.string.onboarding_server_unavailable), panel.statusView!!.text.toString())
        press(KeyEvent.KEYCODE_DPAD_CENTER) // on without a change: no package
        assertTrue(settleUntil { panel.shownPhase == SearchPhase.NoPackage })
        assertEquals(app.getString(R.string.challenge_no_package_title), panel.binding.titleText.text.toString())
        selectOn(SearchPhase.NoPackage)
        assertTrue(settleUntil { activity.viewModel.onboardingDone.value == true })
    }

    @Test
    fun theServerPanelAppliesAChosenServerAndTheBackendsCsrfCheckRefusesTheChange() {
        signIn("123456")
        startApp()
        activity.accountEvents.applyAccount(ResponseParser.parseProfile(behindTheCheck("/v3/profile")), null)
        activity.playbackShellCoordinator.navigator.navigateTo(ScreenMode.Server)
        val panel = activity.controllerProvider.serverPanel as ServerSelectorPanel
        assertTrue(settleUntil { panel.itemBinding?.root?.isShown == true })
        val servers = activity.viewModel.account.value!!.servers.map { PlayerState(it.id, it.name) }
        assertEquals(listOf("Local A", "Local B", "Local C"), servers.map { it.name })
        // Applying one: server 2 is applied, then it is the account's, already selected.
        panel.pendingServers.add(servers[1])
        panel.applyPendingServer()
        assertEquals(app.getString(R.string.server_applied), panel.itemBinding!!.statusText.text.toString())
        assertEquals("Local B", panel.itemBinding!!.selectedServerText.text.toString())
        assertEquals("2", activity.viewModel.account.value!!.currentServerId)
        panel.applyPendingServer()
        assertEquals(app.getString(R.string.server_already_selected), panel.itemBinding!!.statusText.text.toString())
        // The change goes to the backend behind the CSRF check, which refuses: no server-changed toast
        // (the toast and the playlist refresh after the change: ShellStartTest).
        settleUntil { false }
        assertFalse(ShadowToast.showedToast(app.getString(R.string.toast_server_changed)))
    }
    @Test
    fun theServerScreenByKeysListsTheStandInsServersMeasuresThemAndAppliesTheChosenOne() {
        signInBehindThePrecheck(app)
        startApp()
        // The profile with its servers, from behind the access check (the start's own fetch stops at it): current server 1.
        activity.accountEvents.applyAccount(ResponseParser.parseProfile(behindTheCheck("/v3/profile")), null)
        assertTrue(settleUntil { activity.viewModel.screenState.value == ScreenMode.Video })
        press(KeyEvent.KEYCODE_MENU)
        assertTrue(settleUntil { activity.viewModel.screenState.value == ScreenMode.Menu })
        press(KeyEvent.KEYCODE_DPAD_CENTER) // the first entry: the server
        assertTrue(settleUntil { activity.serverKeys?.binding?.root?.isShown == true })
        val keys = activity.serverKeys!!
        val views = keys.binding!!
        press(KeyEvent.KEYCODE_DPAD_CENTER) // the server row: its list, on the current server
        assertTrue(keys.listShown)
        // The list rests beside the card: its 20 dp offset in pixels plus the card's own width, on the screen.
        val rest = 20 * app.resources.displayMetrics.density + views.card.width
        assertTrue(settleUntil { Math.abs(keys.listBinding!!.root.translationX - rest) < 1 })
        assertEquals(listOf("Local A", "Local B", "Local C"), (0 until keys.adapter!!.itemCount()).map { (keys.adapter!!.itemAt(it) as ServerListItem).server.host })
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER) // Local B
        assertEquals(app.getString(R.string.server_applied), views.statusText.text.toString())
        assertEquals("Local B", views.selectedServerText.text.toString())
        assertEquals("2", activity.viewModel.account.value!!.currentServerId)
        // The lowest card pings the current server, the one above it tests them all: measured figures.
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(settleUntil(150) { Regex("[\\d.]+ ms \\(± [\\d.]+ ms\\)").matches(views.pingValue.text) })
        press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(settleUntil(600) { keys.testResults.size == 3 && !keys.testRunning })
        assertEquals(setOf("Local A", "Local B", "Local C"), listOf(views.top1Name, views.top2Name, views.top3Name).map { it.text.toString() }.toSet())
        assertTrue(Regex("HLS [\\d.]+ · [\\d.]+ Mbit/s").matches(views.top1Score.text) && views.top1Row.isShown)
        // The change goes to the backend behind the CSRF check, which refuses: no server-changed toast.
        assertFalse(ShadowToast.showedToast(app.getString(R.string.toast_server_changed)))
    }
}
