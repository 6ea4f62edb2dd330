package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opening system settings screens from a Context. */
object ContextUtils {

    /** Starts intent when some activity handles it; true when it was started. */
    @JvmStatic
    fun tryStartActivity(context: Context, intent: Intent): Boolean {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            if (intent.resolveActivity(context.packageManager) == null) {
                false
            } else {
                context.startActivity(intent)
                true
            }
        } catch (_: Exception) {
            false
        }
    }

    /** Opens the first vendor autostart screen this device has; false when there is none. */
    @JvmStatic
    fun openAutostartSettings(context: Context): Boolean =
        oemAutostartIntents().any { tryStartActivity(context, it) }

    /** Opens the app's system page, where its battery use is set; false when it can't be opened. */
    @JvmStatic
    fun openBatterySettings(context: Context): Boolean = tryStartActivity(
        context,
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName)),
    )
}
