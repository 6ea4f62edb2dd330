package unnamed

import android.os.Looper

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.example.teamplayer.BootReceiver
import com.example.teamplayer.MainActivity
import com.example.teamplayer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Settings: a row changed in the settings panel is saved and shown again by a new panel; boot
 * autostart is saved, survives a new store, and decides what BootReceiver does.
 */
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

    /** Opens a settings panel as the shell does: binds the layout, loads every setting, builds the rows. */
    private fun openPanel(activity: MainActivity): SettingsPanelController {
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val vm = PlayerViewModel2(app, EpgRepository(activity.database.epgDao(), EpgSource(OkHttpClient()), app))
        val panel = SettingsPanelController(activity, container, vm, CoroutineScope(Dispatchers.Unconfined),
            Dimens(activity.resources), object : SortCallbacks { override fun invoke(p1: Any?): Any? = null })
        val root = LayoutInflater.from(activity).inflate(R.layout.panel_settings_side, container, false)
        fun views(v: View): List<View> =
            listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // The binding takes the layout's views in the order of their ids' names, all but the PIN row's value.
        val bound = views(root).filter { it.id != View.NO_ID }.sortedBy { activity.resources.getResourceEntryName(it.id) }
            .filter { it.id != R.id.tvParentalPinValue }
        panel.settingsBinding = SettingsBinding::class.java.constructors.single().newInstance(root, *bound.toTypedArray()) as SettingsBinding
        container.addView(root)
        runBlocking { SettingsLoadCoroutine(panel, null, 27).invoke(this) }
        panel.rebuildRows()
        return panel
    }

    @Test
    fun aRowChangedWithOkIsSavedAndShownByANewPanel() = runBlocking {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var panel = openPanel(activity)
        // Five collapsed sections and the two footer rows; opening the interface section adds its 21 rows.
        assertEquals(7, (panel.rows as List<*>).size)
        panel.toggleGroup(3)
        assertEquals(28, (panel.rows as List<*>).size)
        panel.selectedRowIndex = (panel.rows as List<*>).indexOfFirst { it is RowItem && it.action == 14 }
        assertEquals("Classic", panel.settingsBinding!!.osdStyleValue.text.toString())
        panel.activateSelectedRow()
        assertEquals("Broadcast", panel.settingsBinding!!.osdStyleValue.text.toString())
        // The save runs on the main looper, which this test thread holds: let it run until it lands.
        val saved = run {
            repeat(250) {
                shadowOf(Looper.getMainLooper()).idle()
                val data = app.settingsStorage.data.first()
                if (data[AppSettings.osdStyleKey] != null) return@run data
                Thread.sleep(20)
            }
            app.settingsStorage.data.first()
        }
        assertEquals("broadcast", saved[AppSettings.osdStyleKey])
        // A new panel, as after a restart, shows the saved value.
        panel = openPanel(activity)
        assertEquals("Broadcast", panel.settingsBinding!!.osdStyleValue.text.toString())
    }
}
