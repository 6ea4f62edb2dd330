package unnamed;

/**
 * A piece of work posted to run later (on a Handler or a View's queue): run() calls
 * {@link #runDeferred()}.
 */
public abstract class Task implements Runnable {
    public abstract void runDeferred();

    @Override
    public final void run() {
        runDeferred();
    }
}
