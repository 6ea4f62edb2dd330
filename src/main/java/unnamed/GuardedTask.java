package unnamed;

/**
 * A task that runs under a shared lock (DispatchRunnable action 2): the tracker is made ready
 * first, then the shared state is prepared and the chained task runs inside the state's lock.
 */
public final class GuardedTask {
    /** What must be ready before the guarded work runs. */
    public interface Tracker {
        void ensureReady();
    }

    /** State shared between threads and guarded by lock; prepare() runs with the lock held. */
    public abstract static class State {
        public final Object lock = new Object();

        public abstract void prepare();
    }

    public final Tracker tracker;
    public final State state;

    public GuardedTask(Tracker tracker, State state) {
        this.tracker = tracker;
        this.state = state;
    }
}
