package unnamed;

/**
 * Reports a state on the callback thread. Kind 1 (DispatchRunnable action 9): hands the state a
 * background update produced to the holder's onStateReady.
 */
public final class NotifyRunnable implements Runnable {
    public final BackgroundStateHolder holder;
    public final Object state;
    public final int kind;

    public NotifyRunnable(BackgroundStateHolder holder, Object state, int kind) {
        this.holder = holder;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.holder.onStateReady(this.state);
    }
}
