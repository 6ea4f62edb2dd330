/*
 * Runs MainActivity under Robolectric against a BackendStub server started on a free port for each
 * test, whose base URL reaches the app's clients through a system property set before any activity
 * is built. The main looper only runs when told, so settle and settleUntil alternate advancing it
 * with real sleeps, letting background work post its results back. Key presses go through
 * dispatchKeyEvent and are followed by a short settle. After each test the backend stops and the
 * session and settings that one process's stores would carry over are cleared.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import android.os.Looper
import android.util.Base64
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import android.view.KeyEvent
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import com.example.teamplayer.MainActivity
import com.example.teamplayer.R
import com.example.teamplayer.stub.BackendStub
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.example.teamplayer.data.local.AppDatabase
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import java.time.Duration

/** The shell from the start: app events, the menu's account lines, the start-up work. */
@RunWith(RobolectricTestRunner::class)
class ShellStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStub

    @Before
    fun start() {
        // Port 0 lets the server pick any free port, so the URL must be read back from it.
        backend = BackendStub.start(0)
        System.setProperty(TlsClientFactory.BASE_URL_PROPERTY, backend.baseUrl())
    }

    @After
    fun stop() {
        backend.stop()
        // The stores live as long as the process, so without this the next test would start signed
        // in.
        clearSession(app)
    }

    /**
     * Each round runs 20 ms of looper time and sleeps 20 ms of real time, so the default of 600 ms
     * allows at most 30 rounds.
     */
    private fun settle(ms: Long = 600) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * setup() drives the activity to resumed, and the 1500 ms settle lets its start-up work land
     * before any assertion.
     */
    private fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle(1500) }

    /**
     * Each code is sent as a down and an up event, then 300 ms are settled so the next key meets
     * the updated screen.
     */
    private fun MainActivity.press(vararg codes: Int) = codes.forEach {
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, it))
        settle(300)
    }

    /**
     * Null when no view has that id.
     */
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    @Test
    fun signedInTheMenuShowsTheUserAndTheProfilesNameAndBalance() {
        signInBehindThePrecheck(app)
        val a = startApp()
        a.press(KeyEvent.KEYCODE_MENU)
        assertEquals("demo", a.text(R.id.tvMenuUserLogin))
        // The balance stays empty until a profile has been applied.
        assertEquals("", a.text(R.id.tvMenuBalance))
        // The profile (/v3/profile) is read behind the account API's access check: the parse and store after it.
        backend.setBalance(1001, 12.5)
        // The lazy API throws if it is ever used, so this call only passes when the stored token
        // suffices.
        val token = runBlocking { TeamPlayClient(app, app.getSharedPreferences("session", 0), lazy { error("") }).getToken() }
        val body = OkHttpClient().newCall(Request.Builder().url(backend.baseUrl() + "v3/profile").header("Cookie", "v3_at=$token")
            .build()).execute().use { it.body!!.string() }
        a.accountEvents.applyAccount(ResponseParser.parseProfile(body), null)
        // Back closes the menu and Menu opens it again, so its lines are drawn after the applied
        // account.
        a.press(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU)
        assertEquals("demo", a.text(R.id.tvMenuUserLogin))
        // 12.5 appears as "12.50 USD" inside the balance string.
        assertEquals(app.getString(R.string.menu_balance, "12.50 USD"), a.text(R.id.tvMenuBalance))
    }

    @Test
    fun aServerChangeShowsItsToastAndRefreshesThePlaylist() {
        signInBehindThePrecheck(app)
        val a = startApp()
        var busy = false
        // The collector records whether isRefreshing was ever true; busy is reset after 300 ms so
        // refreshes from start-up do not count.
        val watch = kotlinx.coroutines.GlobalScope.launch { a.viewModel.isRefreshing.collect { if (it) busy = true } }
        settle(300)
        busy = false
        // The event ApiSession.setServer's success sends (the request itself needs the CSRF token, behind its check).
        a.accountEvents.events.tryEmit(ServerChangedEvent("2"))
        settle(1000)
        watch.cancel()
        assertTrue(ShadowToast.showedToast(app.getString(R.string.toast_server_changed)))
        // True only if a refresh began after the event was sent.
        assertTrue(busy)
    }

    @Test
    fun theDatabasesMaintenanceRunsAtTheStart() {
        val a = startApp()
        // Settles in 100 ms steps, at most 50 times, while maintenance is still flagged as
        // running.
        for (i in 0 until 50) if (AppDatabase.maintenanceRunning.get()) settle(100)
        val db = a.database.openHelper.writableDatabase
        // In SQLite, auto_vacuum 2 is incremental mode.
        db.query("PRAGMA auto_vacuum").use { it.moveToFirst(); assertEquals(2, it.getInt(0)) }
        db.query("SELECT COUNT(*) FROM sqlite_master WHERE name = 'epg_fts'").use { it.moveToFirst(); assertEquals(1, it.getInt(0)) }
    }

    /** The login QR's drawing (AsyncActionJob 1 and 2, at the panel's dimens); nothing in the build launches it yet. */
    @Test
    fun theLoginQrIsDrawnFromTextOrFromADataUri() {
        val a = startApp()
        val panel = SearchPanel(a, FrameLayout(a), a.viewModel, a.lifecycleScope, Dimens(a.resources))
        // 180 dp in pixels at the panel's dimens; the QR is expected to be this wide and high.
        val side = panel.dimens.dp(180)
        val qr = AsyncActionJob(panel, backend.baseUrl() + "login", null, 1).invokeSuspend(Unit) as Bitmap
        assertEquals(listOf(side, side), listOf(qr.width, qr.height))
        // The pixel a tenth of the side in must be opaque black, and the corner white (-1 is
        // 0xFFFFFFFF).
        assertEquals(listOf(0xFF000000.toInt(), -1), listOf(qr.getPixel(side / 10, side / 10), qr.getPixel(0, 0)))
        // Blank text gives no bitmap.
        assertNull(AsyncActionJob(panel, " ", null, 1).invokeSuspend(Unit))
        // A 40 by 40 PNG, base64 without line breaks in a data URI; job 2 must decode it back to
        // width 40.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", it) }
        val uri = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)
        assertEquals(40, (AsyncActionJob(panel, QrSource(uri), null, 2).invokeSuspend(Unit) as Bitmap).width)
    }

    @Test
    fun aSessionTheBackendRefusesEndsWithItsToast() {
        // The token is stored before the activity exists, so start-up's first session refresh uses
        // it.
        runBlocking { app.sessionDataStore.edit { it[TeamPlayClient.REFRESH_TOKEN_KEY] = "refused" } }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val ended = app.getString(R.string.toast_session_ended)
        // At most 50 rounds of 100 ms looper time and 20 ms sleep, stopping once the toast was
        // seen.
        for (i in 0 until 50) {
            if (ShadowToast.showedToast(ended)) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // Other toasts (a sync's error for a playlist an earlier test left active) may follow it.
        assertTrue(ShadowToast.showedToast(ended))
    }

    /**
     * Returns done() once more after the loop, so a condition met right at the deadline still
     * counts.
     */
    private fun settleUntil(ms: Long = 15000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) settle(100)
        return done()
    }

    @Test
    fun theMenusUpdateCheckFindsTheStandInsVersionAndOpensTheUpdatePopup() {
        signInBehindThePrecheck(app)
        val a = startApp()
        // Waiting for the video screen first keeps the key presses from landing on the start-up
        // screens.
        assertTrue(settleUntil { a.viewModel.screenState.value == ScreenMode.Video })
        a.press(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER) // the second entry: check for updates
        assertTrue(settleUntil { a.viewModel.screenState.value == ScreenMode.Update })
        // Both values come from the update file the backend serves.
        assertEquals("1.1-stub", a.viewModel.availableUpdate.value!!.version)
        assertEquals(backend.baseUrl() + "app/update.apk", a.viewModel.availableUpdate.value!!.apkUrl)
        assertTrue(settleUntil { (a.panelHub.screenRouter as ScreenRouter).updatePopup?.binding?.root?.isShown == true })
        assertEquals(false, a.viewModel.isCheckingUpdate.value)
    }

    /** Neither update.json answers (404 on the server and on its mirror): the check's error is told, no update is offered. */
    @Test
    fun anUpdateCheckThatFindsNoFileTellsItsError() {
        signInBehindThePrecheck(app)
        val a = startApp()
        assertTrue(settleUntil { a.viewModel.screenState.value == ScreenMode.Video })
        // Set after start-up, so only requests made from here on go to the moved/ path, where the
        // backend answers 404.
        System.setProperty(TlsClientFactory.BASE_URL_PROPERTY, backend.baseUrl() + "moved/")
        a.press(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        // The expected toast is the error string filled in with the status code 404.
        val error = app.getString(R.string.update_check_error, 404)
        assertTrue(settleUntil { ShadowToast.showedToast(error) })
        assertNull(a.viewModel.availableUpdate.value)
        assertEquals(false, a.viewModel.isCheckingUpdate.value)
    }

    @Test
    fun theLoginScreenShowsTheQrOfTheServersLoginPage() {
        val a = startApp()
        assertTrue(settleUntil { a.loginQr?.drawable != null })
        // The QR view must sit directly in the login panel's root.
        assertEquals((a.panelHub.screenRouter as ScreenRouter).loginPanel!!.binding!!.root, a.loginQr!!.parent)
        assertTrue(a.loginQr!!.isShown)
        val qr = (a.loginQr!!.drawable as BitmapDrawable).bitmap
        // Reads the bitmap's ARGB pixels so ZXing can binarize them and decode the QR.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val link = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
        assertEquals(backend.baseUrl() + "login", link)
        // The decoded link must answer 200 on the backend.
        assertEquals(200, OkHttpClient().newCall(Request.Builder().url(link).build()).execute().use { it.code })
    }

    /**
     * Collects the trimmed, non-blank text of shown TextViews depth first; a view that is not
     * shown cuts off its whole subtree.
     */
    private fun texts(view: View, out: MutableList<String> = ArrayList()): List<String> {
        if (!view.isShown) return out
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString().trim())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    @Test
    fun theMenuOpenDuringTheStartsGuideSyncShowsItsTimeOnceDone() {
        signInBehindThePrecheck(app)
        // An active playlist is stored so that start-up runs a guide sync.
        storeTheStandInsPlaylistBehindTheCheck(app)
        val a = startApp()
        a.press(KeyEvent.KEYCODE_MENU)  // open while the guide loads: its row follows
        // epgUpdatedAt stays 0 until the sync ends; the sync is given up to 60 s.
        assertTrue(settleUntil(60_000) { a.viewModel.epgUpdatedAt.value > 0 })
        // The expected row is a check mark and a space before the formatted time.
        val done = "\u2713 " + Strings.formatTime(a.viewModel.epgUpdatedAt.value)
        // Searches every shown text in the window, so the row is found wherever the menu places
        // it.
        assertTrue(settleUntil { texts(a.window.decorView).contains(done) })
    }
}
