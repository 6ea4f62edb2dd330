package unnamed

import androidx.room.Room
import com.example.teamplayer.data.local.AppDatabase
import com.example.teamplayer.stub.BackendStub
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
    fun aGuideThatIsNotThereEndsInTheErrorState() = runBlocking {
        val result = repository.loadXmltvBulk(backend.baseUrl() + "epg/missing/none.txt", null, 7, true)
        assertTrue(result.isFailure)
        assertEquals(LoadState.ERROR, repository.epgLoadState.value)
        assertTrue(repository.xmltvStatus.value.isNotEmpty())
    }
}
