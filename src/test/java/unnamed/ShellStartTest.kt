package unnamed

import android.os.Looper
import androidx.datastore.preferences.core.edit
import com.example.teamplayer.MainActivity
import com.example.teamplayer.R
import com.example.teamplayer.stub.BackendStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The shell's app events from the start: a stored session that the backend refuses ends with its toast. */
@RunWith(RobolectricTestRunner::class)
class ShellStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStub

    @Before
    fun start() {
        backend = BackendStub.start(0)
        System.setProperty(TlsClientFactory.BASE_URL_PROPERTY, backend.baseUrl())
    }

    @After
    fun stop() {
        clearSession(app)
        backend.stop()
    }

    @Test
    fun aSessionTheBackendRefusesEndsWithItsToast() {
        runBlocking { app.sessionDataStore.edit { it[TeamPlayClient.REFRESH_TOKEN_KEY] = "refused" } }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val ended = app.getString(R.string.toast_session_ended)
        for (i in 0 until 50) {
            if (ShadowToast.getTextOfLatestToast() == ended) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(ended, ShadowToast.getTextOfLatestToast())
    }
}
