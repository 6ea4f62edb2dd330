/*
 * Runs recordings end to end against a BackendStub. record hands a RecordingItem to
 * RecordingStarter, takes the service Intent the controller then sent, and runs
 * RecordingForegroundService on it with Robolectric, which only records started services.
 * awaitStored polls the RecordingStore until a condition holds. The test compares an archive
 * recording's file with the playlist's segments fetched directly. It then stops a live recording
 * by delivering the controller's next Intent to the same service.
 */
package unnamed

import com.example.teamplayer.player.RecordingForegroundService
import com.example.teamplayer.stub.BackendStub
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Recordings: RecordingStarter → RecordingController.start → RecordingForegroundService writes the
 * stand-in's catch-up HLS stream of channel 101 into the primary storage's folder (COMPLETED), and a
 * live recording stopped on request ends STOPPED with what was written kept.
 */
@RunWith(RobolectricTestRunner::class)
class RecordingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val store = RecordingStore.get(app)
    /**
     * PRIMARY makes the files land in the folder that storageDir(PRIMARY) returns, as asserted
     * below.
     */
    private val recorder = RecordingController(app, store).apply { volumeId = RecordingStore.PRIMARY }
    private lateinit var backend: BackendStub

    @Before
    fun start() { backend = BackendStub.start(0) }

    @After
    fun stop() = backend.stop()

    private fun get(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }

    /** Starts [request] as the action sheet does and runs the service on the Intent the controller sent. */
    private fun record(request: RecordingItem, untilStreamEnd: Boolean): Pair<RecordingItem, RecordingForegroundService> {
        val started = runBlocking {
            var handed: RecordingItem? = null
            RecordingStarter(Dispatchers.IO, RecordingRequest(recorder, request), true, untilStreamEnd) { handed = it }.start()
            // runBlocking waits for start, after which the callback must have handed over an item,
            // or the !! throws.
            handed!!
        }
        // nextStartedService takes the oldest recorded Intent off Robolectric's queue, so each
        // Intent is consumed once.
        val intent = shadowOf(app).nextStartedService
        assertEquals(RecordingForegroundService.ACTION_START, intent.action)
        // This start uses startId 1; the stop Intent below is delivered with startId 2.
        val service = Robolectric.buildService(RecordingForegroundService::class.java, intent).create().startCommand(0, 1).get()
        return started to service
    }

    private fun awaitStored(id: Long, until: (RecordingItem) -> Boolean): RecordingItem {
        val deadline = System.currentTimeMillis() + 20_000
        // Gives up after 20 s and returns the latest row anyway, so the caller's asserts report
        // the failure.
        while (!until(store.find(id)!!) && System.currentTimeMillis() < deadline) Thread.sleep(50)
        return store.find(id)!!
    }

    @Test
    fun anArchiveProgrammeIsWrittenWholeAndALiveRecordingStopsOnRequest() {
        val live = backend.baseUrl() + "live/101/index.m3u8"
        // The current time is rounded down to a whole second, then taken one hour back, so
        // 5_123_456 becomes 1_523_000.
        val start = System.currentTimeMillis() / 1000 * 1000 - 3_600_000
        val url = ArchiveUrls.archiveUrl(live, start, start + 12_000)
        // The archive address carries the start in seconds and the 12 000 ms length as 12, for
        // example index-1523-12.m3u8.
        assertEquals(backend.baseUrl() + "live/101/index-${start / 1000}-12.m3u8", url)
        val archive = RecordingItem(0, "101", "Stub News", "News", url, start, start + 12_000,
            RecordingKind.ARCHIVE, RecordingStatus.RECORDING, null, null, 0, 0)

        val (stored, _) = record(archive, untilStreamEnd = true)
        val done = awaitStored(stored.id) { !it.isActive() }
        assertEquals(RecordingStatus.COMPLETED, done.status)
        assertEquals(store.storageDir(RecordingStore.PRIMARY)!!.path, done.storagePath)
        val joined = ByteArrayOutputStream()
        // The expected file content is the archive playlist's seg_ entries, fetched and joined in
        // playlist order.
        String(get(url)).lines().filter { it.startsWith("seg_") }.forEach { joined.write(get(backend.baseUrl() + "live/101/$it")) }
        assertEquals(176_532, joined.size())
        assertArrayEquals(joined.toByteArray(), done.file()!!.readBytes())
        assertEquals(12_000, done.durationMs)

        val continuous = RecordingItem(0, "101", "Stub News", "Stub News", live, System.currentTimeMillis(), 0,
            RecordingKind.CONTINUOUS, RecordingStatus.RECORDING, null, null, 0, 0)
        val (running, service) = record(continuous, untilStreamEnd = false)
        // Waits for written bytes before stopping, so the stopped file has content to check.
        awaitStored(running.id) { it.sizeBytes > 0 }
        recorder.stopRecording(running.id)
        // The Intent that stopRecording caused is handed by hand to the same service, with startId
        // 2, which ends the recording.
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 2)
        val stopped = awaitStored(running.id) { !it.isActive() }
        assertEquals(RecordingStatus.STOPPED, stopped.status)
        assertTrue(stopped.sizeBytes > 0)
        // The size stored in the row matches the file on disk.
        assertEquals(stopped.sizeBytes, stopped.file()!!.length())
    }
}
