package unnamed

import android.content.Intent
import android.widget.Toast
import com.example.teamplayer.MainActivity
import com.example.teamplayer.R

/**
 * A suspend block whose action is chosen by kind. Kinds 0 to 4 expect a SettingsMenuController as
 * owner, and any other kind expects a SyncController.
 */
class NotificationSettingsCheck(
    private val owner: Any,
    private val enabled: Boolean,
    private val kind: Int
) : suspend (TaskScope) -> Unit {

    constructor(
        enabled: Boolean,
        owner: SettingsMenuController
    ) : this(owner, enabled, 4)

    override suspend fun invoke(scope: TaskScope) {
        val enabled = enabled
        when (kind) {
            0 -> {
                val controller = owner as SettingsMenuController
                val c = controller.viewModel
                val a: MainActivity = controller.activity

                // The setting is saved first, so turning it off ends after this write alone.
                c.settings.setBootStartEnabled(enabled)
                if (!enabled) {
                    return
                }

                // With no missing requirement, the enabled setting stays and no screen is opened.
                val flag: ProgressUpdate = c.settings.nextMissingRequirement() ?: return

                var opened = false
                when (flag.ordinal) {
                    // The notification screen is opened only while notifications are off. If they
                    // are already on, opened stays false.
                    0 -> if (!NotificationAccess(a).manager.areNotificationsEnabled()) {
                        val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                        intent.putExtra("android.provider.extra.APP_PACKAGE", a.packageName)
                        try {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // Checking resolveActivity avoids starting an intent nothing handles.
                            // A thrown exception is treated the same as not opening.
                            if (intent.resolveActivity(a.packageManager) != null) {
                                a.startActivity(intent)
                                opened = true
                            }
                        } catch (_: Exception) {
                            // The settings screen could not be opened.
                        }
                    }
                    1 -> opened = ContextUtils.openAutostartSettings(a)
                    // The battery-optimisation list is tried first, and openBatterySettings is the
                    // fallback.
                    2 -> if (
                        ContextUtils.tryStartActivity(
                            a,
                            Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS")
                        ) || ContextUtils.openBatterySettings(a)
                    ) {
                        opened = true
                    }
                    else -> {
                        Errors.noBranch()
                        return
                    }
                }

                // If no settings screen opened, boot start is switched back off, so the setting is
                // never left on with the requirement unmet.
                if (!opened) {
                    c.settings.disableBootStart()
                    flag.toString()
                } else {
                    // The hint is chosen by the same ordinal that picked the screen.
                    val hintRes = when (flag.ordinal) {
                        0 -> R.string.settings_boot_notifications_hint
                        1 -> R.string.settings_boot_autostart_hint
                        2 -> R.string.settings_boot_battery_hint
                        else -> {
                            Errors.noBranch()
                            return
                        }
                    }
                    Toast.makeText(a, a.getString(hintRes), Toast.LENGTH_LONG).show()
                }
            }
            1 -> {
                val c = (owner as SettingsMenuController).viewModel
                ContextUtils.runIn(c.settings.dispatchers.io, SettingsWriteTask(enabled, null, 3))
                c.launchTask(block = ViewModelTask(c, null, 3))
            }
            2 -> {
                val c = (owner as SettingsMenuController).viewModel
                ContextUtils.runIn(c.settings.dispatchers.io, SettingsWriteTask(enabled, null, 4))
                c.onEnabledChanged(enabled)
            }
            3 -> {
                val c = (owner as SettingsMenuController).viewModel
                ContextUtils.runIn(c.settings.dispatchers.io, SettingsWriteTask(enabled, null, 2))
                c.launchTask(block = ViewModelTask(c, null, 0))
            }
            4 -> {
                val c = (owner as SettingsMenuController).viewModel
                // The store update runs only when enabling; both sync tasks run either way.
                if (enabled) {
                    ContextUtils.runIn(c.settings.localStore.ioDispatcher, StoreUpdateTask(0L, null, 0))
                }
                val sync = c.syncController
                CoroutineHelpers.launch(sync.scope, block = SyncTask(sync, null, 23))
                CoroutineHelpers.launch(ViewModelScopes.of(c), block = RefreshJob(c, null))
            }
            else -> {
                val sync = owner as SyncController
                ContextUtils.runIn(sync.settings.remoteStore.workDispatcher, SettingsWriteTask(enabled, null, 1))
            }
        }
    }

}
