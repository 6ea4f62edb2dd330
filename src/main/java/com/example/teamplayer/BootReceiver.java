package com.example.teamplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Starts MainActivity after the device has booted, while boot autostart is on. QuickStartStore
 * enables this receiver when autostart is turned on and disables it when it is turned off; the
 * flag is read again here from the same SharedPreferences, which QuickStartStore treats as the
 * deciding store.
 */
public class BootReceiver extends BroadcastReceiver {

    /** The quick-start preferences file and the boot autostart flag, as QuickStartStore writes them. */
    static final String PREFS_NAME = "quick_start";
    static final String KEY_BOOT_AUTOSTART = "boot_autostart";

    /** Some vendors send this instead of BOOT_COMPLETED after a fast boot. */
    static final String ACTION_QUICKBOOT_POWERON = "android.intent.action.QUICKBOOT_POWERON";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (!Intent.ACTION_BOOT_COMPLETED.equals(action) && !ACTION_QUICKBOOT_POWERON.equals(action)) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (!prefs.getBoolean(KEY_BOOT_AUTOSTART, false)) {
            return;
        }
        Intent start = new Intent(context, MainActivity.class);
        start.setAction(Intent.ACTION_MAIN);
        start.addCategory(Intent.CATEGORY_LAUNCHER);
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(start);
    }
}
