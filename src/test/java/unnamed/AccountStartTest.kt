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
        // The session store outlives the test's app (one DataStore a process): no session is left for the next.
        clearSession(app)
        backend.stop()
        System.clearProperty(TlsClientFactory.BASE_URL_PROPERTY)
    }

    private fun settleUntil(condition: () -> Boolean): Boolean {
        for (i in 0 until 60) {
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
}
