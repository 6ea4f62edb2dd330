package unnamed

import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Bundle
import android.speech.RecognitionService
import android.view.KeyEvent
import android.os.Looper
import android.os.SystemClock
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.example.teamplayer.MainActivity
import com.example.teamplayer.R
import com.example.teamplayer.data.local.entity.ChannelPlaybackPrefsEntity
import com.example.teamplayer.stub.BackendStub
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Playback from the start (MainActivity with the backend stand-in), behind the playback licence check
 * (DeviceChecker always refuses): streams start through the controller's own path after the check,
 * releaseAndRetry. The host has no decoders: an AAC decoder is given by Robolectric's codec shadows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class PlaybackStartTest {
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

    /** Runs the main looper and the clock (the player's thread waits on it) until done or maxMs of the clock. */
    private fun runUntil(maxMs: Long, done: () -> Boolean): Boolean {
        val end = SystemClock.uptimeMillis() + maxMs
        while (!done()) {
            if (SystemClock.uptimeMillis() > end) return false
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        return true
    }

    private fun startApp(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { runUntil(3000) { false } }

    private fun MainActivity.channel(name: String) = cache.itemsFlow.value.first { it.name == name }

    /** The radio channel's ADTS stream plays to READY; its AAC track is listed with the code's labels and chosen. */
    @Test
    fun behindTheCheckTheRadioStreamPlaysWithItsTrackListedAndChosen() {
        val a = startApp()
        val radio = a.channel("Stub Radio")
        a.playbackController.releaseAndRetry(-1L, radio.url)
        val player = a.playbackController.player!!
        assertTrue(runUntil(10_000) { player.playbackState == Player.STATE_READY })
        val tracks = a.playbackController.audioTracks.map { it as TrackInfo }
        assertEquals(1, tracks.size)
        val track = tracks[0]
        assertEquals(listOf("MP4A-LATM", "mono", null, true), listOf(track.codec, track.channelLabel, track.label, track.selected))
        a.playbackController.selectTrack(track.groupIndex, track.trackIndex)
        runUntil(300) { false }
        val override = player.trackSelectionParameters.overrides.values.single()
        assertEquals(listOf(track.trackIndex), override.trackIndices)
        assertTrue(player.currentTracks.groups[track.groupIndex].isTrackSelected(track.trackIndex))
    }

    /**
     * A stream that answers 404 (each load already retried by media3's policy): PlayerErrorHandler prepares it
     * again 1, 2 and 4 s after the first three errors; the fourth goes as player_error to the error callback.
     */
    @Test
    fun behindTheCheckAFailingStreamIsRetriedThenReported() {
        val a = startApp()
        val reports = ArrayList<Pair<String, Long>>()
        a.playbackController.errorCallback = { reports.add(it to SystemClock.uptimeMillis()) }
        a.playbackController.releaseAndRetry(-1L, backend.baseUrl() + "live/401/gone.aac")
        val errors = ArrayList<Pair<Int, Long>>()
        a.playbackController.player!!.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) { errors.add(error.errorCode to SystemClock.uptimeMillis()) }
        })
        val message = app.getString(R.string.player_error)
        assertTrue(runUntil(60_000) { reports.any { it.first == message } })
        assertEquals(List(4) { PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS }, errors.map { it.first })
        val gaps = errors.zipWithNext { x, y -> y.second - x.second }
        assertTrue(gaps.toString(), gaps[0] >= 1000 && gaps[1] >= 2000 && gaps[2] >= 4000)
        assertEquals(errors[3].second, reports.single { it.first == message }.second)
        assertEquals(4, a.playbackController.watchdog.retryCount)
    }

    /** A channel's saved options (stereo output, software video and hardware audio decoders, tunnelling on) build its player. */
    @Test
    fun aChannelsSavedOptionsChangeThePlayerItStartsWith() {
        val a = startApp()
        val radio = a.channel("Stub Radio")
        runBlocking {
            a.database.channelPlaybackPrefsDao().upsert(ChannelPlaybackPrefsEntity(radio.id, "STEREO", "SOFTWARE", "HARDWARE", "ON", null, null, null))
        }
        val before = a.playbackController.player
        assertEquals(false, a.playbackController.trackSelector!!.parameters.tunnelingEnabled)
        a.cache.selectChannel(radio)
        runUntil(2000) { false }
        assertTrue(before !== a.playbackController.player)
        val params = a.playbackController.trackSelector!!.parameters
        assertEquals(listOf(true, 2), listOf(params.tunnelingEnabled, params.maxAudioChannelCount))
        val state = a.playbackController.playerState
        assertEquals(listOf(AudioMode.STEREO, DecoderMode.SOFTWARE, DecoderMode.HARDWARE), listOf(state.audioMode, state.videoDecoder, state.audioDecoder))
        assertTrue(ShadowToast.showedToast(app.getString(R.string.error_not_authorized)))
    }

    /**
     * The playing stream holds the audio focus (a loss pauses it); while the voice search listens the player
     * is lowered and gives the focus up (PlaybackStateTask), and gets both back with the result.
     */
    @Test
    fun thePlayerHoldsTheAudioFocusAndIsLoweredWhileTheVoiceSearchListens() {
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(RecognitionService.SERVICE_INTERFACE),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "speech"; name = "speech.Service" } })
        shadowOf(app).grantPermissions(PermissionLauncher.RECORD_AUDIO)
        val a = startApp()
        a.playbackController.releaseAndRetry(-1L, a.channel("Stub Radio").url)
        val player = a.playbackController.player!!
        assertTrue(runUntil(10_000) { player.playbackState == Player.STATE_READY })
        val audio = shadowOf(app.getSystemService(AudioManager::class.java))
        assertEquals(AudioAttributes.USAGE_MEDIA, audio.lastAudioFocusRequest.audioFocusRequest.audioAttributes.usage)
        for (key in listOf(KeyEvent.KEYCODE_PROG_YELLOW) + List(a.cache.groupsFlow.value.size) { KeyEvent.KEYCODE_DPAD_UP } + KeyEvent.KEYCODE_DPAD_CENTER) {
            a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
            runUntil(300) { false }
        }
        val search = a.searchInputCoordinator.controller!!
        assertNull(audio.lastAbandonedAudioFocusRequest)
        search.binding!!.micIcon.performClick()
        runUntil(300) { false }
        assertTrue(search.listening)
        assertEquals(0.1f, player.volume)
        assertTrue(audio.lastAbandonedAudioFocusRequest != null)
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
            .triggerOnResults(Bundle().apply { putStringArrayList("results_recognition", arrayListOf("news")) })
        runUntil(300) { false }
        assertEquals(1.0f, player.volume)
        audio.lastAudioFocusRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertTrue(runUntil(1000) { !player.playWhenReady })
    }
}
