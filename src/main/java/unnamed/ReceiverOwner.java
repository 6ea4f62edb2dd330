package unnamed;

import android.content.Context;

/**
 * Owns the connectivity receiver that DispatchRunnable's default action registers; its
 * MultiReceiver calls onConnectivityChanged on each CONNECTIVITY_CHANGE broadcast.
 */
public abstract class ReceiverOwner {
    public abstract void onConnectivityChanged(Context context);
}
