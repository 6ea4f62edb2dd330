/*
 * Drives MainActivity by key events against a BackendStub to exercise the recordings screens. Each
 * test starts signed in, with the playlist stored and an empty RecordingStore. Finished recordings
 * are planted through stored, which writes the row and its file the way the service would. press
 * offers each key to recordingsKey first and to dispatchKeyEvent only if refused, and settle lets
 * the main looper run for a fixed time. screen collects the visible texts that the asserts search,
 * alongside checks on the store, the view model and the latest toast.
 */
package unnamed

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.teamplayer.MainActivity
import com.example.teamplayer.R
import com.example.teamplayer.stub.BackendStub
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import com.example.teamplayer.player.RecordingForegroundService
import okhttp3.OkHttpClient
import okhttp3.Request

/** The recordings jobs from the start (behind the checks): the recordings tab's list, play, delete, move, delete all; stop. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class RecordingsStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val store = RecordingStore.get(app)
    private lateinit var backend: BackendStub

    @Before
    fun start() {
        backend = BackendStub.start(0)
        System.setProperty(TlsClientFactory.BASE_URL_PROPERTY, backend.baseUrl())
        signInBehindThePrecheck(app)
        storeTheStandInsPlaylistBehindTheCheck(app)
        // The store is emptied both before and after each test, so no test sees another's rows.
        store.deleteAll()
    }

    @After
    fun stop() {
        backend.stop()
        clearSession(app)
        store.deleteAll()
    }

    /**
     * Always waits the full time, idling the main looper every 20 ms, rather than stopping early
     * on a condition.
     */
    private fun settle(ms: Long = 1000) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun texts(view: View, out: MutableList<String> = ArrayList()): List<String> {
        // isShown is false for a view whose ancestor is hidden, so a hidden subtree adds nothing.
        if (!view.isShown) return out
        // Texts are trimmed, blank ones are skipped, and the rest are collected in depth-first
        // view order.
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString().trim())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    private fun MainActivity.screen() = texts(window.decorView)

    private fun MainActivity.press(vararg codes: Int) {
        for (code in codes) {
            // The recordings' keys come first, as dispatchKeyEvent is to call them (recordingsKey).
            for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) KeyEvent(action, code).let { if (!recordingsKey(it)) dispatchKeyEvent(it) }
            // Each key costs 600 ms of settling, so press with three codes takes about 1.8 s.
            settle(600)
        }
    }

    /** A finished recording of Stub News holding [bytes], as the service leaves it in the primary storage. */
    private fun stored(title: String, start: Long, bytes: ByteArray): RecordingItem {
        // The primary storage folder must exist, or the !! fails the test here.
        val dir = store.storageDir(RecordingStore.PRIMARY)!!
        // The row spans ten minutes and is added as RECORDING; the id the store assigns names the
        // file below.
        val item = store.add(RecordingItem(0, "101", "Stub News", title, backend.baseUrl() + "live/101/index.m3u8",
            start, start + 600_000, RecordingKind.PROGRAM_FROM_NOW, RecordingStatus.RECORDING, dir.path, null, 0, 0))
        // For id 7 the file is rec-7.ts, the same name given to saveProgress; the tests later read
        // or delete it through file().
        File(dir, "rec-${item.id}.ts").writeBytes(bytes)
        // Both the span and the progress are 600 000 ms, which the tab shows as Duration: 10:00.
        store.saveProgress(item.id, 600_000, "test", "rec-${item.id}.ts")
        return store.finish(item.id, RecordingStatus.COMPLETED)!!
    }

    /** The start, then the channel list (green), its categories (left), Recordings and OK: the recorded channels show. */
    private fun startOnRecordings(): MainActivity {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Gives the activity three seconds before any key is pressed.
        settle(3000)
        a.initRecordings()
        a.press(KeyEvent.KEYCODE_PROG_GREEN, KeyEvent.KEYCODE_DPAD_LEFT)
        // DOWN is pressed as many times as the recordings group lies below the selected group:
        // with it at index 5 and index 1 selected, four times; a zero or negative count presses
        // nothing.
        repeat(a.cache.groupsFlow.value.indexOfFirst { it.id == "__recordings__" } - a.cache.selectedGroupIndexFlow.value) {
            a.press(KeyEvent.KEYCODE_DPAD_DOWN)
        }
        return a
    }

    /** The start on the Recordings category; OK shows its rows (a row a recorded channel), OK on one its recordings tab. */
    private fun openRecordingsTab(): MainActivity {
        val a = startOnRecordings()
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        // Both planted recordings are on channel 101, so the category lists one row, Stub News.
        assertEquals(listOf("Stub News"), a.cache.itemsFlow.value.map { it.name })
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        // The second OK opens the row's recordings tab, which the view model reports as EpgList.
        assertEquals(ScreenMode.EpgList, a.viewModel.screenState.value)
        return a
    }

    /**
     * Read once per test instance; the planted recordings start two hours and one hour before it.
     */
    private val now = System.currentTimeMillis()

    @Test
    fun theRecordingsTabListsTheStoredRecordingsAndOkPlaysOne() {
        val morning = stored("Morning news", now - 7_200_000, ByteArray(1000) { 1 })
        stored("Evening news", now - 3_600_000, ByteArray(2000) { 2 })
        val a = openRecordingsTab()
        // The channel row's label has two spaces after its number.
        assertTrue(a.screen().toString(), a.screen().containsAll(listOf("1  Stub News", "Morning news", "Evening news", "Duration: 10:00")))
        // The rows and the guide's header name the category as the categories do, not by its id.
        assertTrue(a.screen().toString(), "__recordings__" !in a.screen())
        // OK on the first row plays Morning news.
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        // It is played from its file; the player's licence check (which always refuses) says so.
        assertEquals(morning.id, a.viewModel.currentRecording.value!!.id)
        assertEquals(app.getString(R.string.error_not_authorized), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun menuOnARecordingOffersItsOptionsAndDeleteAsksFirst() {
        val morning = stored("Morning news", now - 7_200_000, ByteArray(1000) { 1 })
        val evening = stored("Evening news", now - 3_600_000, ByteArray(2000) { 2 })
        val a = openRecordingsTab()
        a.press(KeyEvent.KEYCODE_MENU)
        assertTrue(a.screen().toString(), a.screen().containsAll(listOf("▶  Play", "✕  Delete", "↕  Move")))
        // DOWN moves to Delete, and OK opens its confirmation.
        a.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(a.screen().toString(), app.getString(R.string.recording_delete_confirm_title) in a.screen())
        // The focus starts on Cancel: OK there keeps the recording; Delete (above) removes it with its file.
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(2, store.all().size)
        // MENU, DOWN and OK reopen the confirmation for the first row; UP and OK then confirm it,
        // so Morning news goes.
        a.press(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(listOf(evening.id), store.all().map { it.id })
        assertTrue(!morning.file()!!.exists() && "Morning news" !in a.screen() && "Evening news" in a.screen())
    }

    /** A channel's own guide (red) has its recordings tab first (LEFT from today): MENU there offers the recording's options too. */
    @Test
    fun menuInAChannelsGuideRecordingsTabOffersTheRecordingsOptions() {
        stored("Morning news", now - 7_200_000, ByteArray(1000) { 1 })
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(3000)
        a.initRecordings()
        // GREEN and OK select a channel, RED opens its guide, and two LEFT presses reach the
        // recordings tab.
        a.press(KeyEvent.KEYCODE_PROG_GREEN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_PROG_RED, KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue(a.screen().toString(), "Morning news" in a.screen())
        a.press(KeyEvent.KEYCODE_MENU)
        assertTrue(a.screen().toString(), a.screen().containsAll(listOf("▶  Play", "✕  Delete")))
    }

    @Test
    fun moveTakesARecordingOnePlaceUpInItsChannelsTab() {
        val morning = stored("Morning news", now - 7_200_000, ByteArray(1000) { 1 })
        val evening = stored("Evening news", now - 3_600_000, ByteArray(2000) { 2 })
        val a = openRecordingsTab()
        // DOWN moves to the second row, Evening news; then MENU, two DOWN presses to Move, and OK.
        a.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_CENTER)
        // Move swaps the two rows, so the store now lists Evening news first.
        assertEquals(listOf(evening.id, morning.id), store.all().map { it.id })
    }

    @Test
    fun aRecordingWhoseStorageIsGoneIsNotPlayedAndTheToastSaysSo() {
        // The row stays while its file is deleted.
        stored("Morning news", now - 7_200_000, ByteArray(1000) { 1 }).file()!!.delete()
        val a = openRecordingsTab()
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(app.getString(R.string.recording_storage_unavailable), ShadowToast.getTextOfLatestToast())
        // Nothing is played when the file is missing.
        assertEquals(null, a.viewModel.currentRecording.value)
        // Cleared so the next check sees only the toast raised by the MENU key.
        ShadowToast.reset()
        a.press(KeyEvent.KEYCODE_MENU)
        assertEquals(app.getString(R.string.recording_storage_unavailable), ShadowToast.getTextOfLatestToast())
        assertTrue(a.screen().toString(), "▶  Play" !in a.screen())
    }

    @Test
    fun menuOnTheRecordingsCategoryDeletesAllAfterTheConfirm() {
        val files = listOf(stored("Morning news", now - 7_200_000, ByteArray(1000) { 1 }), stored("Evening news", now - 3_600_000, ByteArray(2000) { 2 })).map { it.file()!! }
        val a = startOnRecordings()
        // MENU on the category itself, before OK opens it, asks to delete every recording.
        a.press(KeyEvent.KEYCODE_MENU)
        assertTrue(a.screen().toString(), app.getString(R.string.recording_delete_all_confirm_title) in a.screen())
        // UP moves from Cancel to the confirm button, then OK confirms.
        a.press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds, settling 100 ms at a time, until the store is empty.
        while (store.all().isNotEmpty() && System.currentTimeMillis() < end) settle(100)
        assertTrue(store.all().isEmpty() && files.none { it.exists() })
    }

    private fun get(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }

    @Test
    fun aRecordingFromTheGuideStopsOnRequestWithTheStreamsBytesInItsFile() {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(3000)
        a.initRecordings()
        // The stand-in's guide, as the guide's sync behind the access check stores it.
        kotlinx.coroutines.runBlocking { a.viewModel.epgRepository.loadXmltvBulk(backend.baseUrl() + "epg/xmltv.xml.gz", null, 7, true) }
        // A zap makes a channel the current one (its playback is refused by the check); red opens its guide.
        a.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_PROG_RED, KeyEvent.KEYCODE_DPAD_CENTER)
        // Reads the action sheet's labels and selected index afresh on each call, since every
        // press can change them.
        val entries = { a.epgFlowCoordinator.actionSheet!!.selection.let { sheet -> sheet.entries().map { it.label } to sheet.selectedIndex } }
        // Presses DOWN the distance from the selected entry to the label, for example three times
        // from index 0 to 3; a label above the selection, or a missing one, presses nothing.
        val pick = { label: String -> repeat(entries().first.indexOf(label) - entries().second) { a.press(KeyEvent.KEYCODE_DPAD_DOWN) } }
        pick(app.getString(R.string.recording_mode_program_from_now))
        // The ids present before the OK, so the one new row can be found afterwards.
        val before = store.all().map { it.id }
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        settle(1500)
        // The Intent sent by the start runs on a service created here, with startId 1.
        val service = Robolectric.buildService(RecordingForegroundService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
        // Exactly one row must be new, or single throws.
        val id = store.all().single { it.id !in before }.id
        val deadline = System.currentTimeMillis() + 20_000
        // Waits up to 20 s for bytes to be written before asking to stop.
        while (store.find(id)!!.sizeBytes == 0L && System.currentTimeMillis() < deadline) Thread.sleep(50)
        // OK on the programme again: the sheet offers to stop only.
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(listOf(app.getString(R.string.recording_stop)), entries().first.takeLast(1))
        pick(app.getString(R.string.recording_stop))
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(app.getString(R.string.recording_stop), ShadowToast.getTextOfLatestToast())
        // The stop Intent goes to the same service, with startId 2.
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 2)
        // Allows up to 20 more seconds past the first deadline for the recording to end.
        while (store.find(id)!!.isActive() && System.currentTimeMillis() < deadline + 20_000) Thread.sleep(50)
        val done = store.find(id)!!
        val bytes = done.file()!!.readBytes()
        assertEquals(RecordingStatus.STOPPED, done.status)
        // The file holds consecutive segments of the stand-in's live stream, as served.
        val live = done.streamUrl.removeSuffix("index.m3u8")
        // The number of the newest segment in the live playlist, for example 250 from seg_250.ts.
        val last = String(get(live + "index.m3u8")).lines().last { it.startsWith("seg_") }.removePrefix("seg_").removeSuffix(".ts").toLong()
        // Tries each start from 40 segments before the newest; for a 5000-byte file and 2000-byte
        // segments, three consecutive segments are fetched and their first 5000 bytes are
        // compared.
        assertTrue(bytes.isNotEmpty() && (last - 40..last).any { first ->
            val joined = java.io.ByteArrayOutputStream()
            var seq = first
            // Fetches consecutive segments until at least the file's length has been joined.
            while (joined.size() < bytes.size) joined.write(get(live + "seg_${seq++}.ts"))
            // copyOf trims the joined bytes to the file's length before comparing.
            joined.toByteArray().copyOf(bytes.size).contentEquals(bytes)
        })
    }
}
