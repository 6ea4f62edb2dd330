package unnamed

import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media3.common.Player
import com.example.teamplayer.MainActivity
import com.example.teamplayer.R
import com.example.teamplayer.stub.BackendStub
import com.example.teamplayer.ui.widget.ScreensaverTextCycler
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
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
import java.time.Duration

/**
 * The overlays from the start (MainActivity with the backend stand-in, behind the checks): the audio
 * picker on the audio track key and the playback screensaver. Playback starts behind the licence check
 * (DeviceChecker always refuses) through the controller's own path after it, releaseAndRetry; the host's
 * AAC decoder is given by Robolectric's codec shadows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class OverlaysStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStub

    @Before
    fun start() {
        backend = BackendStub.start(0)
        System.setProperty(TlsClientFactory.BASE_URL_PROPERTY, backend.baseUrl())
        Thread { ProxyBrand.KIND_2.getDatabase(app).clearAllTables() }.apply { start() }.join()
        signInBehindThePrecheck(app)
        storeTheStandInsPlaylistBehindTheCheck(app)
        addAnAacDecoder()
    }

    @After
    fun stop() {
        backend.stop()
        clearSession(app)
        removeTheDecoders()
    }

    /** Runs the main looper and its clock until done or maxMs of the clock. */
    private fun runUntil(maxMs: Long, done: () -> Boolean = { false }): Boolean {
        val end = SystemClock.uptimeMillis() + maxMs
        while (!done()) {
            if (SystemClock.uptimeMillis() > end) return false
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        return true
    }

    /** The start; the overlays' wiring (initOverlays) where onCreate does not make it yet. */
    private fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        runUntil(3000)
        if (it.playbackScreensaver == null) it.initOverlays()
    }

    /** A remote key; the overlays see it first (overlaysKey), as the start's key route is to hand it them. */
    private fun MainActivity.press(vararg codes: Int) {
        for (code in codes) {
            val down = KeyEvent(KeyEvent.ACTION_DOWN, code)
            if (!overlaysKey(down)) dispatchKeyEvent(down)
            dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
            runUntil(500)
        }
    }

    private fun texts(view: View, out: MutableList<String> = ArrayList()): List<String> {
        if (!view.isShown) return out
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString().trim())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    private fun MainActivity.shown() = texts(window.decorView)

    /** The radio channel is the current one and its stream plays, behind the check. */
    private fun MainActivity.playRadio(): ChannelItem {
        val radio = cache.itemsFlow.value.first { it.name == "Stub Radio" }
        cache.selectChannel(radio)
        runUntil(500)
        playbackController.releaseAndRetry(-1L, radio.url)
        assertTrue(runUntil(10_000) { playbackController.player?.playbackState == Player.STATE_READY })
        return radio
    }

    /** The audio track key opens the picker (modes and the stream's track); a mode is saved for the channel, a track is applied. */
    @Test
    fun theAudioTrackKeyOpensThePickerWhoseChoicesAreSavedAndApplied() {
        val a = startApp()
        val radio = a.playRadio()
        // BACK closes the picker with nothing chosen.
        a.press(KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_BACK)
        assertFalse(a.shown().contains("passthrough"))
        assertEquals(listOf("auto", ScreenMode.Video), listOf(a.viewModel.channelSwitchHandler.mode, a.viewModel.screenState.value))
        a.press(KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK)
        assertTrue(a.shown().containsAll(listOf("AUDIO OUTPUT", "auto", "passthrough", "stereo", "AUDIO", "Track 1 · mono")))
        a.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("stereo", a.viewModel.channelSwitchHandler.mode)
        runUntil(1000)
        assertEquals(AudioMode.STEREO, runBlocking { a.viewModel.channelSwitchHandler.fetchPrefsEntity(radio.id) }.audioMode)
        assertFalse(a.shown().contains("passthrough"))
        assertEquals(ScreenMode.Video, a.viewModel.screenState.value)
        // Again: the track (below the modes) is chosen and set on the player.
        a.press(KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        val track = a.playbackController.audioTracks.single() as TrackInfo
        assertEquals(listOf(track.trackIndex), a.playbackController.player!!.trackSelectionParameters.overrides.values.single().trackIndices)
        assertFalse(a.shown().contains("Track 1 · mono"))
    }

    /** After the settings' delay (20 s) the screensaver shows the clock, status, hint and the channel's cards, which rotate; a key dismisses it. */
    @Test
    fun afterTheDelayTheScreensaverShowsAndRotatesItsCardsAndAKeyDismissesIt() {
        val a = startApp()
        runBlocking { a.viewModel.epgRepository.loadXmltvBulk(backend.baseUrl() + "epg/xmltv.xml.gz", null, 7, true) }
        val radio = a.playRadio()
        a.press(KeyEvent.KEYCODE_F1)
        val saver = a.playbackScreensaver
        runUntil(17_000)
        assertFalse(saver.isShown)
        runUntil(5_000)
        assertTrue(saver.isShown)
        val cycler = saver.textCycler as ScreensaverTextCycler
        val now = runBlocking { a.viewModel.epgRepository.findProgramAtTime(System.currentTimeMillis(), radio.epgId!!) }!!
        assertEquals(listOf(radio.name, now.title), cycler.items.take(2).map { (it as CycleItem).headline })
        assertTrue(a.shown().containsAll(listOf(app.getString(R.string.screensaver_hint_dismiss))))
        assertTrue((saver.statusView as TextView).text in listOf("LIVE", "PAUSED"))
        assertTrue(a.shown().any { it.matches(Regex("\\d\\d:\\d\\d")) })
        // The dot and the hint pulse without end (Robolectric's animators stop infinite ones after one repeat).
        val pulses = (saver.animators as List<*>).map { it as android.animation.ObjectAnimator }
        assertEquals(listOf(saver.statusDot, saver.hintView), pulses.map { it.target })
        assertTrue(pulses.all { shadowOf(it).actualRepeatCount == android.animation.ValueAnimator.INFINITE })
        // A card holds 5 s, then moves on (one of the four transitions) to the next.
        val turns = cycler.frameCounter
        runUntil(8_000)
        assertTrue(cycler.frameCounter > turns)
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertFalse(saver.isShown)
        assertFalse(a.shown().contains(app.getString(R.string.screensaver_hint_dismiss)))
    }

    /** The screensaver waits the settings' delay (here 5 s, a key starts it again); switched off, it never shows. */
    @Test
    fun theScreensaverFollowsTheSettingsDelayAndStaysAwayWhenOff() {
        runBlocking { app.settingsStorage.edit { it[AppSettings.screensaverDelaySecKey] = 5 } }
        try {
            val a = startApp()
            a.playRadio()
            a.press(KeyEvent.KEYCODE_F1)
            runUntil(3_000)
            a.press(KeyEvent.KEYCODE_F1)
            runUntil(3_000)
            assertFalse(a.playbackScreensaver.isShown)
            runUntil(3_000)
            assertTrue(a.playbackScreensaver.isShown)
            runBlocking { app.settingsStorage.edit { it[AppSettings.screensaverEnabledKey] = false } }
            a.press(KeyEvent.KEYCODE_F1)
            assertFalse(a.playbackScreensaver.isShown)
            runUntil(30_000)
            assertFalse(a.playbackScreensaver.isShown)
        } finally {
            runBlocking { app.settingsStorage.edit { it.remove(AppSettings.screensaverDelaySecKey); it.remove(AppSettings.screensaverEnabledKey) } }
        }
    }

    /**
     * With the guide loaded, a zap's OSD (the channel list never opened, so nothing prefetched its guide) shows
     * the channel's logo, now and next from the stand-in's guide, and a bar filled to the elapsed part.
     */
    @Test
    fun withTheGuideLoadedTheOsdOfAZapShowsTheLogoNowAndNextAndTheElapsedPart() {
        val a = startApp()
        runBlocking { a.viewModel.epgRepository.loadXmltvBulk(backend.baseUrl() + "epg/xmltv.xml.gz", null, 7, true) }
        val news = a.cache.itemsFlow.value.first { it.name == "Stub News" }
        a.cache.selectChannel(a.cache.itemsFlow.value.first { it.name == "Stub World" })
        a.press(KeyEvent.KEYCODE_CHANNEL_UP)
        assertEquals(news.id, a.cache.currentChannelFlow.value!!.id)
        val time = System.currentTimeMillis()
        val now = runBlocking { a.viewModel.epgRepository.findProgramAtTime(time, news.epgId!!) }!!
        val next = runBlocking { a.viewModel.epgRepository.findNextProgram(time, news.epgId!!) }!!
        val hhmm = java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
        assertTrue(texts(a.osd.osdView!!).containsAll(listOf(news.name, now.title, hhmm.format(now.startTime), hhmm.format(now.endTime), next.title)))
        val views = a.osd.badgeViews
        assertTrue(runUntil(3000) { views.logo!!.isShown && views.logo!!.drawable != null })
        val elapsed = (time - now.startTime).toFloat() / (now.endTime - now.startTime)
        val track = views.progressTrack!!.width.toFloat()
        assertEquals(elapsed * track, views.progressFill!!.width * views.progressFill!!.scaleX, track / 50)
    }

    /**
     * A play (through the play confirmation, as a confirmed channel plays) moving from a channel with a guide to
     * one without: the guide's now and next (the OSD's) are cleared, not left at the last channel's.
     */
    @Test
    fun playingAChannelWithoutAGuideClearsTheLastChannelsNowAndNext() {
        val a = startApp()
        val news = a.cache.itemsFlow.value.first { it.name == "Stub News" }
        runBlocking { a.viewModel.epgRepository.loadXmltvBulk(backend.baseUrl() + "epg/channel/${news.epgId}.xml.gz", null, 7, true) }
        val now = a.viewModel.streamMonitor.currentProgram.state
        a.viewModel.channelSwitchHandler.handlePlayRequest(news)
        assertTrue(runUntil(10_000) { now.value != null })
        a.viewModel.channelSwitchHandler.handlePlayRequest(a.cache.itemsFlow.value.first { it.name == "Stub World" })
        assertTrue(runUntil(10_000) { now.value == null })
    }

    /** The zap's OSD hides after 3 s and its screen gives way to the video, where OK opens the INFO OSD (not play and pause). */
    @Test
    fun theOsdOfAZapHidesBackToTheVideoWhereOkOpensTheInfoOsd() {
        val a = startApp()
        a.press(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(ScreenMode.Osd, a.viewModel.screenState.value)
        runUntil(3000)
        assertEquals(ScreenMode.Video, a.viewModel.screenState.value)
        a.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(true, a.viewModel.epgScheduler.osdShown.value)
    }
}
