package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A receiver by kind; kind 1 is the HDMI audio plug receiver of SurroundSoundManager: each plug
 * change after the initial sticky one makes it read the capabilities anew.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final int kind;
    public final SurroundSoundManager manager;

    public ConnectivityReceiver(int kind, SurroundSoundManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 1 && !isInitialStickyBroadcast()) {
            manager.updateCapabilities(RouteResolver.of(manager.context, manager.config, manager.device));
        }
    }
}
