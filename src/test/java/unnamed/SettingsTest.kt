package unnamed

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import com.example.teamplayer.BootReceiver
import com.example.teamplayer.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Settings: boot autostart is saved, survives a new store, and decides what BootReceiver does. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun boot() {
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
    }

    @Test
    fun bootAutostartIsSavedAndStartsTheAppAfterBoot() = runBlocking {
        boot()
        assertNull(shadowOf(app).nextStartedActivity)

        QuickStartStore(app).setBootAutostart(true)
        // A new store reads the saved state back.
        assertTrue(QuickStartStore(app).getAutostartState().bootEnabled)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, BootReceiver::class.java)))
        boot()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        QuickStartStore(app).setBootAutostart(false)
        boot()
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
