/*
 * Holds a ReceiverOwner, an Executor and a weakly held NetworkTypeObserver listener, plus a
 * mutable target slot that other code fills in.
 */
package unnamed;

import androidx.media3.common.util.NetworkTypeObserver;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class CallbackHolder {
    public final ReceiverOwner owner;
    public final WeakReference<NetworkTypeObserver.Listener> callbackRef;
    public final Executor executor;
    /** For SurroundSoundManager: the audio sink (a PlayerState2) told of new output capabilities. */
    public Object target;

    public CallbackHolder(ReceiverOwner owner, NetworkTypeObserver.Listener callback, Executor executor) {
        this.owner = owner;
        // The listener is held weakly, so this holder does not keep it reachable, and
        // callbackRef.get() can return null once it is collected.
        this.callbackRef = new WeakReference<NetworkTypeObserver.Listener>(callback);
        this.executor = executor;
    }
}
