package unnamed

import androidx.room.Room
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
        db = Room.databaseBuilder(app, AppDatabase::class.java, "teamplayer.db").build()
        repository = EpgRepository(db.epgDao(), EpgSource(OkHttpClient()), app)
    }

    @After
    fun tearDown() {
        db.close()
        backend.stop()
    }

    @Test
    fun xmltvGuideIsDownloadedParsedAndStored() = runBlocking {
        val result = repository.loadXmltvBulk(backend.baseUrl() + "epg/xmltv.xml.gz", null, 7, true)
        assertTrue(result.getOrThrow() > 0)
        assertEquals(LoadState.LOADED, repository.epgLoadState.value)
        val now = System.currentTimeMillis()
        val airing = db.epgDao().findProgramAtTime("101", now)
        assertNotNull(airing)
        assertTrue(airing!!.startTime <= now && now < airing.stopTime)
    }

    @Test
    fun aGuideYoungerThanMaxAgeIsKeptUnlessARefreshIsForced() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val store = QuickStartStore(app)
        // The playlist sync stores the guide's address; the guide was updated an hour ago.
        store.setActivePlaylistId(backend.baseUrl() + "epg/xmltv.xml.gz")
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
    fun aGuideThatIsNotThereEndsInTheErrorState() = runBlocking {
        val result = repository.loadXmltvBulk(backend.baseUrl() + "epg/missing/none.txt", null, 7, true)
        assertTrue(result.isFailure)
        assertEquals(LoadState.ERROR, repository.epgLoadState.value)
        assertTrue(repository.xmltvStatus.value.isNotEmpty())
    }
}
