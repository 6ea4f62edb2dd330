package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class CallbackHolder {
    public final ReceiverOwner owner;
    /**
     * The callback is held weakly, so this holder does not keep it alive. After collection, get()
     * returns null.
     */
    public final WeakReference<Callback2> callbackRef;
    public final Executor executor;

    public CallbackHolder(ReceiverOwner owner, Callback2 callback, Executor executor) {
        this.owner = owner;
        this.callbackRef = new WeakReference<Callback2>(callback);
        this.executor = executor;
    }
}
