package unnamed

import com.example.teamplayer.R
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import org.xmlpull.v1.XmlPullParserException
import com.example.teamplayer.data.local.AppDatabase
import com.example.teamplayer.data.local.entity.EpgEntity
import com.example.teamplayer.stub.BackendStub
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Guide sync: the XMLTV file from the backend stand-in, gunzipped, parsed and stored. */
@RunWith(RobolectricTestRunner::class)
class GuideSyncTest {
    private lateinit var backend: BackendStub
    private lateinit var db: AppDatabase
    private lateinit var repository: EpgRepository

    @Before
    fun setUp() {
        backend = BackendStub.start(0)
        val app = RuntimeEnvironment.getApplication()
        AppDatabase.instance = null  // the app's database (with its full-text index), fresh for each test
        db = ProxyBrand.KIND_2.getDatabase(app)
        repository = EpgRepository(db.epgDao(), EpgSource(OkHttpClient()), app)
    }

    @After
    fun tearDown() {
        db.close()
        AppDatabase.instance = null
        backend.stop()
    }

    @Test
    fun xmltvGuideIsDownloadedParsedAndStored() = runBlocking {
        // A programme that ended 8 days ago is pruned (7 days kept); the full-text index is rebuilt.
        val now = System.currentTimeMillis()
        db.epgDao().insertPrograms(listOf(EpgEntity("101", now - 8 * 86_400_000L, now - 8 * 86_000_000L, "Old", null, null, null)))
        val result = repository.loadXmltvBulk(backend.baseUrl() + "epg/xmltv.xml.gz", null, 7, false)
        assertTrue(result.getOrThrow() > 0)
        assertEquals(LoadState.LOADED, repository.epgLoadState.value)
        assertTrue(db.epgDao().getProgramsBetween("101", 0, now - 7 * 86_400_000L).isEmpty() && db.epgDao().countFtsRows() > 0)
        val airing = db.epgDao().findProgramAtTime("101", now)
        assertNotNull(airing)
        assertTrue(airing!!.startTime <= now && now < airing.stopTime)
    }

    @Test
    fun aGuideYoungerThanMaxAgeIsKeptUnlessARefreshIsForced() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val store = QuickStartStore(app)
        // The playlist sync stores the guide's address; the guide was updated an hour ago.
        store.overlaySettings.setEpgUrl(backend.baseUrl() + "epg/xmltv.xml.gz")
        store.overlaySettings.save(OverlaySettingsRepository.EPG_REFRESH_HOURS, 6)
        val now = System.currentTimeMillis()
        store.saveLastEpgUpdate(now - 3_600_000L)
        db.epgDao().insertPrograms(listOf(EpgEntity("999", now - 60_000L, now + 60_000L, "Kept", null, null, null)))

        // The loader's scope is the block's, so coroutineScope returns once a load it started ends.
        coroutineScope { EpgCacheRefresher(XmlLoader(repository, store, this, MutableStateFlow(false)), false, setOf("101")).run() }
        assertEquals(LoadState.LOADED, repository.epgLoadState.value)
        assertNull(db.epgDao().findProgramAtTime("101", now))

        coroutineScope { EpgCacheRefresher(XmlLoader(repository, store, this, MutableStateFlow(false)), true, setOf("101")).run() }
        assertNotNull(db.epgDao().findProgramAtTime("101", now))
        assertTrue(store.overlaySettings.lastUpdateMillis.first() >= now)
    }

    @Test
    fun aGuideThatIsNotThereOrBrokenEndsInTheErrorState() = runBlocking {
        val result = repository.loadXmltvBulk(backend.baseUrl() + "epg/missing/none.txt", null, 7, true)
        assertTrue(result.isFailure)
        assertEquals(LoadState.ERROR, repository.epgLoadState.value)
        assertTrue(repository.xmltvStatus.value.isNotEmpty())

        // An XMLTV file cut off in the middle of a programme: the error status with the parser's complaint.
        val broken = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        broken.createContext("/") { exchange ->
            val body = "<tv><programme channel=\"101\" start=\"20250101120000 +0000\"><title>Cut".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        broken.start()
        try {
            val failure = repository.loadXmltvBulk("http://${broken.address.hostString}:${broken.address.port}/guide.xml", null, 7, true).exceptionOrNull()
            assertTrue(failure.toString(), failure is XmlPullParserException)
            assertEquals(LoadState.ERROR, repository.epgLoadState.value)
            val app = RuntimeEnvironment.getApplication()
            assertEquals(app.getString(R.string.epg_xml_error, failure!!.localizedMessage), repository.xmltvStatus.value)
        } finally {
            broken.stop(0)
        }
    }

    @Test
    fun aChannelsGuideIsFetchedOnDemandAndNotAgainWithinHalfAnHour() = runBlocking {
        val guide = backend.baseUrl() + "epg/xmltv.xml.gz"
        val now = System.currentTimeMillis()
        repository.ensureProgramsLoaded(listOf("101", "102"), guide)
        assertNotNull(db.epgDao().findProgramAtTime("101", now))
        assertNotNull(db.epgDao().findProgramAtTime("102", now))
        // The stored programmes are looked up in batches of 500 ids: the 501st is found too.
        assertEquals(setOf("101"), repository.fetchProgramsByChannels(List(500) { "x$it" } + "101", now).keys)

        // Within 30 minutes a channel fetched before is not fetched again, even with its programmes gone.
        db.epgDao().clearAll()
        repository.ensureProgramsLoaded(listOf("101"), guide)
        assertNull(db.epgDao().findProgramAtTime("101", now))
    }
}
