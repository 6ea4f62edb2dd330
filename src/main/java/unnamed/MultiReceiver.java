package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A broadcast receiver chosen by kind. Kind 2 (DispatchRunnable's default action, registered for
 * CONNECTIVITY_CHANGE) tells its ReceiverOwner that connectivity changed.
 */
public final class MultiReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public MultiReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ((ReceiverOwner) this.owner).onConnectivityChanged(context);
    }
}
