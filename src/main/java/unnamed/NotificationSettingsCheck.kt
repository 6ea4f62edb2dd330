/*
 * Saves one boolean setting chosen by kind and then triggers the follow-up work for it. Kind 0
 * stores boot autostart. When enabling, it asks for a preflight step, opens the matching system
 * screen, and shows a hint or reverts the setting if no screen opened. Kinds 1 to 4 and the
 * default each save to a settings store on that store's dispatcher and then notify a controller or
 * launch background tasks. Every save finishes before its follow-up starts, because withContext
 * suspends until the save returns.
 */
package unnamed

import android.content.Intent
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope
import com.example.teamplayer.MainActivity
import com.example.teamplayer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A suspend block whose action is chosen by kind. Kinds 0 to 4 expect a SettingsPanelController as
 * owner, and any other kind expects a SyncController.
 */
class NotificationSettingsCheck(
    private val owner: Any,
    private val enabled: Boolean,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Fixes the kind at 4.
     */
    constructor(
        enabled: Boolean,
        owner: SettingsPanelController
    ) : this(owner, enabled, 4)

    override suspend fun invoke(scope: CoroutineScope) {
        val enabled = enabled
        when (kind) {
            0 -> {
                val controller = owner as SettingsPanelController
                val c = controller.prefs
                val a: MainActivity = controller.activity

                c.settingsRepository.setBootAutostart(enabled)
                // Disabling only saves the setting; no preflight runs.
                if (!enabled) {
                    return
                }

                // A null step returns with the setting left saved as enabled.
                val flag: AutostartGuidanceStep = c.settingsRepository.captureAutostartPreflight() ?: return

                var opened = false
                when (flag.ordinal) {
                    0 -> if (!NotificationManagerCompat.from(a).areNotificationsEnabled()) {
                        val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                        intent.putExtra("android.provider.extra.APP_PACKAGE", a.packageName)
                        try {
                            // NEW_TASK is added, and resolveActivity checks for a handler first,
                            // so opened becomes true only after startActivity returns without
                            // throwing.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            if (intent.resolveActivity(a.packageManager) != null) {
                                a.startActivity(intent)
                                opened = true
                            }
                        } catch (_: Exception) {
                            // The settings screen could not be opened.
                        }
                    }
                    1 -> opened = ContextUtils.openAutostartSettings(a)
                    // The battery settings fallback runs only when the first intent could not be
                    // started, because || short-circuits.
                    2 -> if (
                        ContextUtils.tryStartActivity(
                            a,
                            Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS")
                        ) || ContextUtils.openBatterySettings(a)
                    ) {
                        opened = true
                    }
                    else -> {
                        Checks.unreachable()
                        return
                    }
                }

                // When no screen opened, the setting is written back as false, so the stored value
                // does not claim autostart is set up.
                if (!opened) {
                    c.settingsRepository.setBootAutostart(false)
                    flag.toString()
                } else {
                    // The hint string matches the step whose screen was opened.
                    val hintRes = when (flag.ordinal) {
                        0 -> R.string.settings_boot_notifications_hint
                        1 -> R.string.settings_boot_autostart_hint
                        2 -> R.string.settings_boot_battery_hint
                        else -> {
                            Checks.unreachable()
                            return
                        }
                    }
                    Toast.makeText(a, a.getString(hintRes), Toast.LENGTH_LONG).show()
                }
            }
            1 -> {
                val c = (owner as SettingsPanelController).prefs
                val store = c.settingsRepository.playerSettings
                withContext(store.dispatcher) { store.save(PlayerSettingsRepository.AUTO_FRAME_RATE, enabled) }
                // Launched in the view model scope, so this task runs after the save but is not
                // awaited.
                c.viewModelScope.launch(block = ViewModelTask(c, null, 3))
            }
            2 -> {
                val c = (owner as SettingsPanelController).prefs
                val store = c.settingsRepository.playerSettings
                withContext(store.dispatcher) { store.save(PlayerSettingsRepository.AFR_DOUBLE_RATE, enabled) }
                // Notified only after the save has completed.
                c.onEnabledChanged(enabled)
            }
            3 -> {
                val c = (owner as SettingsPanelController).prefs
                val store = c.settingsRepository.playerSettings
                withContext(store.dispatcher) { store.save(PlayerSettingsRepository.TUNNELING_SEEK_RESET, enabled) }
                c.viewModelScope.launch(block = ViewModelTask(c, null, 0))
            }
            4 -> {
                val c = (owner as SettingsPanelController).prefs
                // The store update runs only when enabling; both sync tasks run either way. A last
                // update time of 0 makes the next guide check load the added days.
                if (enabled) {
                    val store = c.settingsRepository.overlaySettings
                    withContext(store.dispatcher) { store.save(OverlaySettingsRepository.LAST_EPG_UPDATE, 0L) }
                }
                val sync = c.syncController
                // The sync task runs in the sync controller's scope and the refresh in the view
                // model scope. Neither is awaited, so invoke returns while both may still be
                // running.
                sync.scope.launch(block = SyncTask(sync, null, 23))
                c.viewModelScope.launch(block = RefreshJob(c, null))
            }
            else -> {
                val sync = owner as SyncController
                // Saved on the store's own dispatcher.
                withContext(sync.settings.dispatcher) { sync.settings.save(QuickStartStore.PLAYLIST_AUTO_SYNC, enabled) }
            }
        }
    }

}
