/*
 * Drives MainActivity under Robolectric, on a TV-shaped landscape configuration, against a local
 * BackendStub: each test signs in, lets the app load the playlist and guide, then presses remote
 * keys and checks the visible texts, stored reminders, recordings and toasts. start() and stop()
 * share process-wide state and set it up and undo it in pairs: the default time zone, the
 * AppDatabase singleton, the base URL system property and the session. settle() and waitFor() run
 * the main looper between checks. startWithPlaylist() must run before openGuide() or any key
 * press.
 */
package unnamed

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.example.teamplayer.MainActivity
import com.example.teamplayer.stub.BackendStub
import kotlinx.coroutines.runBlocking
import com.example.teamplayer.data.local.AppDatabase
import com.example.teamplayer.R
import com.example.teamplayer.data.local.entity.TimerEntity
import com.example.teamplayer.player.RecordingForegroundService
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The guide, reminders and recordings jobs from the start: MainActivity with the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class GuideStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStub

    /**
     * Read when the test instance is built, before start() changes the default, so stop() can put
     * the runner's own zone back.
     */
    private val zone = java.util.TimeZone.getDefault()

    /**
     * The offset is 14 minus the current UTC hour, so the local hour is always 14. For example, at
     * 09 UTC the zone is +05:00, and at 23 UTC it is -09:00, which is still within the ±18 hours
     * that ZoneOffset accepts.
     */
    @Before
    fun start() {
        // The guide's days are local ones: a zone where it is now afternoon gives the programme on air neighbours that day.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(14 - Instant.now().atZone(java.time.ZoneOffset.UTC).hour)))
        AppDatabase.instance = null  // one database a process: each test starts on a fresh one
        backend = BackendStub.start(0)
        // Set before signing in and before the activity exists, because
        // TlsClientFactory.getBaseUrl() reads this property when clients are built.
        System.setProperty(TlsClientFactory.BASE_URL_PROPERTY, backend.baseUrl())
        signInBehindThePrecheck(app)
    }

    @After
    fun stop() {
        backend.stop()
        clearSession(app)
        // Restores the zone saved above, so later test classes see the default time zone again.
        java.util.TimeZone.setDefault(zone)
    }

    /**
     * Runs the main looper's due tasks every 20 ms for ms of real time. idle() does not move the
     * looper clock, so this lets results posted from background threads reach the UI without
     * firing delayed tasks early.
     */
    private fun settle(ms: Long = 1000) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Collects the trimmed, non-blank texts of every shown TextView, buttons included, depth first
     * in tree order. A subtree that is not shown is skipped as a whole, so hidden panels add
     * nothing.
     */
    private fun texts(view: View, out: MutableList<String> = ArrayList()): List<String> {
        if (!view.isShown) return out
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString().trim())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    /**
     * Sends each key as a DOWN and UP pair, then settles for 600 ms so that key's effect lands
     * before the next key is handled.
     */
    private fun MainActivity.press(vararg codes: Int) {
        for (code in codes) {
            dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
            settle(600)
        }
    }

    /**
     * The start behind the checks with the stand-in's playlist (which names its XMLTV file): the
     * program's own playlist sync, then its guide sync loads the guide; its status texts show it done.
     */
    private fun startWithPlaylist(): MainActivity {
        // Stored before the activity is built, so the sync run during startup finds the playlist.
        storeTheStandInsPlaylistBehindTheCheck(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val groups = { activity.cache.groupsFlow.value.filter { !it.id.startsWith("__") } }
        // Waits up to a minute of real time for both the guide and a real group. Groups whose ids
        // start with "__" are filtered out by the lambda above. The message carries the load
        // state, groups, progress and last toast for a failure.
        assertTrue("${activity.viewModel.epgRepository.epgLoadState.value} ${groups()} ${activity.viewModel.epgProgressFlow.value} ${ShadowToast.getTextOfLatestToast()}",
            waitFor(60_000) { activity.viewModel.epgRepository.epgLoadState.value == LoadState.LOADED && groups().isNotEmpty() })
        // After loading, the guide progress shows the updated text and the stream load shows 100.
        assertEquals(listOf(app.getString(R.string.epg_xml_updated), 100),
            listOf(activity.viewModel.epgProgressFlow.value, activity.viewModel.streamLoadFlow.value))
        // The News group (the last group chosen is kept between starts).
        activity.cache.selectCategory(groups().first().id)
        settle(1500)
        return activity
    }

    /** The start, then the channel list (green) and OK on its first channel (Stub News): its guide opens. */
    private fun openGuide(): MainActivity {
        val activity = startWithPlaylist()
        // GREEN opens the channel list, and CENTER is OK on its focused first channel.
        activity.press(KeyEvent.KEYCODE_PROG_GREEN, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(1500)
        assertEquals(ScreenMode.EpgList, activity.viewModel.screenState.value)
        return activity
    }

    private fun MainActivity.screen() = texts(window.decorView)

    /**
     * Formats a local date relative to today in English, using the zone set in start(). For
     * example, day(-1) gives yesterday in the pattern "EEEE, d MMMM".
     */
    private fun day(offset: Long) = DateTimeFormatter.ofPattern("EEEE, d MMMM", Locale.ENGLISH)
        .format(Instant.now().atZone(ZoneId.systemDefault()).toLocalDate().plusDays(offset))

    /**
     * A 24-hour local time, in the same form the guide shows its start and end times.
     */
    private fun hhmm(ms: Long) = DateTimeFormatter.ofPattern("HH:mm").format(Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()))

    /** Today's programmes of Stub News as the stand-in's guide has them. */
    private fun MainActivity.today() = runBlocking { viewModel.epgRepository.getProgramsForDay("101", 0) }

    @Test
    fun theGuideShowsTodayMovesThroughProgrammesAndDaysAndShowsDetails() {
        val a = openGuide()
        val today = a.today()
        val now = System.currentTimeMillis()
        // Gives -1 if nothing is on air. The checks below index onAir-1 and onAir+1, which relies
        // on the afternoon zone keeping those neighbours on the same day.
        val onAir = today.indexOfFirst { it.startTime <= now && now < it.endTime }
        var shown = a.screen()
        // The channel label is its number, two spaces, then its name.
        assertTrue(a.screen().toString(), shown.containsAll(listOf("1  Stub News", day(0), "Yesterday", "Today", "Tomorrow")))
        assertTrue(a.screen().toString(), (onAir - 1..onAir + 1).all { hhmm(today[it].startTime) in shown && today[it].title in shown })
        // The programme on air is focused and its details show.
        assertEquals(onAir, a.guideKeys.focusedIndex())
        assertTrue(a.screen().toString(), shown.containsAll(listOf(hhmm(today[onAir].startTime) + " – " + hhmm(today[onAir].endTime), today[onAir].description)))

        a.press(KeyEvent.KEYCODE_DPAD_DOWN)
        val next = today[onAir + 1]
        shown = a.screen()
        assertTrue(a.screen().toString(), shown.containsAll(listOf(hhmm(next.startTime) + " – " + hhmm(next.endTime), next.description, "Set reminder")))

        a.press(KeyEvent.KEYCODE_DPAD_RIGHT)  // the day before
        settle()
        shown = a.screen()
        assertTrue(a.screen().toString(), day(-1) in shown && day(0) !in shown)
        val yesterday = runBlocking { a.viewModel.epgRepository.getProgramsForDay("101", -1) }
        assertTrue(a.screen().toString(), yesterday.isNotEmpty() && yesterday.take(4).all { hhmm(it.startTime) in shown })
        // The first LEFT goes from yesterday back to today, and the second goes on to tomorrow.
        a.press(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT)  // tomorrow
        settle()
        assertTrue(a.screen().toString(), day(1) in a.screen())

        a.press(KeyEvent.KEYCODE_BACK)
        assertEquals(ScreenMode.Channels, a.viewModel.screenState.value)
    }

    @Test
    fun theGuidePanelShowsAgainForAnotherChannelAfterBack() {
        val a = openGuide()
        // BACK leaves the guide for the channel list, DOWN moves to the second channel, and OK
        // opens its guide.
        a.press(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(1500)
        val root = a.guidePanel.panelViews.root
        // The panel must be both shown and fully opaque, not left faded out from its first
        // showing.
        assertTrue(a.screen().toString(), root.isShown && root.alpha == 1f && "2  Stub World" in a.screen())
    }

    @Test
    fun aReminderIsSetAndRemovedWithOkOnAFutureProgrammeAndAnEleventhIsRefused() {
        val a = openGuide()
        // Two DOWN presses move focus from the programme on air to a later one.
        a.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        val future = a.today()[a.guideKeys.focusedIndex()]
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(app.getString(R.string.timer_added, future.title), ShadowToast.getTextOfLatestToast())
        // single() also checks that exactly one reminder was stored.
        val stored = runBlocking { a.viewModel.timerStore.loadTimers() }.single()
        assertEquals(listOf("101", "Stub News", future.title, future.startTime), listOf(stored.channelId, stored.channelName, stored.title, stored.startTime))
        // The list is shown anew with the reminder's mark on the row; OK on it again removes it.
        assertTrue(a.screen().toString(), "⏰" in a.screen())
        a.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(a.screen().toString(), "Remove reminder" in a.screen())
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(a.screen().toString(), runBlocking { a.viewModel.timerStore.loadTimers() }.isEmpty())

        // Ten reminders set before: the one asked for now is refused.
        val hour = 3_600_000L
        runBlocking {
            // Each reminder i runs from 2i to 2i+1 hours after the focused programme ends. For
            // example, i=1 runs end+2h to end+3h and i=10 runs end+20h to end+21h, so none overlap
            // each other or the programme asked for next.
            for (i in 1..10) TimerSyncJob(a.viewModel.timerStore, TimerEntry(0, "x$i", "X", i, "http://x", "X",
                future.endTime + 2 * i * hour, future.endTime + (2 * i + 1) * hour, 1), 0)()
        }
        a.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        // The refusal toast names the limit of 10, and the count check below shows nothing was
        // added.
        assertEquals(app.getString(R.string.timer_max_reached, 10), ShadowToast.getTextOfLatestToast())
        assertEquals(10, runBlocking { a.viewModel.timerStore.loadTimers() }.size)
    }

    @Test
    fun okOnTheProgrammeOnAirOpensItsActionsAndRecordsFromNowIntoAFile() {
        val a = openGuide()
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        val sheet = a.epgFlowCoordinator.actionSheet!!
        assertTrue(a.screen().toString(), sheet.isShowing())
        val labels = sheet.selection.entries().map { it.label }
        val fromNow = app.getString(R.string.recording_mode_program_from_now)
        assertTrue(a.screen().toString(), labels.containsAll(listOf(fromNow, app.getString(R.string.recording_mode_continuous_from_now),
            app.getString(R.string.recording_mode_program_from_start))))
        assertTrue(a.screen().toString(), a.screen().containsAll(labels))
        // Moves focus from the preselected entry down to "from now". If that entry lies above the
        // selection, the count is negative and repeat presses nothing.
        repeat(labels.indexOf(fromNow) - sheet.selection.selectedIndex) { a.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        settle(1500)

        // Robolectric records started services without running them, so the start intent is taken
        // from the application here.
        val intent = shadowOf(app).nextStartedService
        assertEquals(RecordingForegroundService.ACTION_START, intent.action)
        val recording = RecordingStore.get(app).all().single()
        assertEquals(listOf(RecordingKind.PROGRAM_FROM_NOW, RecordingStatus.RECORDING), listOf(recording.kind, recording.status))
        // Creates the service with that intent and delivers its start command by hand, so the
        // recording actually runs.
        Robolectric.buildService(RecordingForegroundService::class.java, intent).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 20_000
        // Polls for up to 20 seconds of real time until the store reports bytes written.
        while (RecordingStore.get(app).find(recording.id)!!.sizeBytes == 0L && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(a.screen().toString(), RecordingStore.get(app).find(recording.id)!!.file()!!.length() > 0)
        // Stops the recording before the test ends.
        a.epgFlowCoordinator.stopRecording()
    }

    @Test
    fun theActionSheetOffersTheRecordingsTheProgrammesTimeAllows() {
        val a = openGuide()
        // A lambda, so each call reads the sheet as it is at that moment.
        val labels = { a.epgFlowCoordinator.actionSheet!!.selection.entries().map { it.label } }
        val archive = app.getString(R.string.recording_mode_archive_program)
        val fromNow = app.getString(R.string.recording_mode_program_from_now)
        // A programme that has ended, on a channel with an archive: the archive recording only.
        a.press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(a.screen().toString(), archive in labels() && fromNow !in labels() && archive in a.screen())
        a.press(KeyEvent.KEYCODE_BACK)
        assertTrue(a.screen().toString(), !a.epgFlowCoordinator.actionSheet!!.isShowing() && a.viewModel.screenState.value == ScreenMode.EpgList)
        // BACK closed the sheet only; the programme on air: from its start, from now and continuous.
        a.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(a.screen().toString(), fromNow in labels() && archive !in labels())
    }

    @Test
    fun theEpgOverlayShowsAProgrammesDetailsInTheGuidePanel() {
        val a = openGuide()
        val later = a.today().last()
        val root = a.findViewById<FrameLayout>(R.id.rootFrame)!!
        // Builds a separate overlay controller from the activity's own collaborators and opens the
        // details of today's last programme on channel 101.
        EpgOverlayController(a, root, root, PlayerController(), a.lifecycleScope, a.guidePanel, a.epgFlowCoordinator,
            a.panelCoord.infoOverlay as InfoPanelController, SettingsPanelController(a, root, a.viewModel, a.lifecycleScope, Dimens(a.resources), null))
            .openProgramDetails(Channel(101, "Stub News", 1, "News", 1, 3, "", "", false, 0, false), later)
        settle()
        assertTrue(a.screen().toString(), a.screen().containsAll(listOf(hhmm(later.startTime) + " – " + hhmm(later.endTime), later.description)))
    }

    /** Runs the main looper (its clock ahead, the real clock too) until [done] or [ms] of real time. */
    private fun waitFor(ms: Long, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250))
            Thread.sleep(50)
        }
        return done()
    }

    @Test
    fun remindersShowTheirNoticeSwitchAtTheStartAndAreDroppedWhenLate() {
        val a = startWithPlaylist()
        val dao = a.database.timerDao()
        val now = System.currentTimeMillis()
        runBlocking {
            // Late show started 3 minutes ago, more than the 2 minutes allowed, while Soon show
            // starts 12 seconds from now, inside the 30-second notice window.
            dao.insert(TimerEntity(0, "101", "Stub News", 1, "", "Late show", now - 180_000, now + 3_600_000, now))
            dao.insert(TimerEntity(0, "101", "Stub News", 1, "", "Soon show", now + 12_000, now + 3_600_000, now))
        }
        // Within 30 s of its start the notice shows; the one more than 2 minutes late is dropped.
        assertTrue(a.screen().toString(), waitFor(8_000) { "Soon show" in a.screen() })
        // Its subtitle, channel and start time, is whole on its one line.
        assertEquals(1, (a.timerUiCtrl.timerOverlay as TimerConfig).subtitleView.lineCount)
        // Only Soon show remains, so the late reminder was removed from the store.
        assertEquals(listOf("Soon show"), runBlocking { a.viewModel.timerStore.loadTimers() }.map { it.title })
        // At its start the app switches to its channel.
        val switching = app.getString(R.string.timer_switching, "Stub News")
        // Up to 20 seconds of real time covers the 12 seconds before Soon show starts, with the
        // looper clock running ahead as well.
        assertTrue(waitFor(20_000) { ShadowToast.showedToast(switching) })
        assertEquals("Stub News", a.cache.currentChannelFlow.value?.name)
    }
}
