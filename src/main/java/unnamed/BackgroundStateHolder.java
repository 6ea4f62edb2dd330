package unnamed;

/**
 * State updated on a background thread and reported on the callback thread (media3's
 * BackgroundThreadStateHandler; DispatchRunnable action 9 applies an update to state and posts a
 * NotifyRunnable to callbackHandler, which calls onStateReady with the new state there).
 */
public abstract class BackgroundStateHolder {
    public Object state;
    public LooperHandler callbackHandler;

    protected BackgroundStateHolder(Object state, LooperHandler callbackHandler) {
        this.state = state;
        this.callbackHandler = callbackHandler;
    }

    /** Called on the callback thread with each state a background update produced. */
    public abstract void onStateReady(Object newState);
}
