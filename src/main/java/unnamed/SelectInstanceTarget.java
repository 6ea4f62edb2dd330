package unnamed;

/**
 * The onTimeout clause of a select (kotlinx.coroutines' OnTimeout): RegisterReference.INSTANCE
 * registers it, and it selects with Unit once timeout milliseconds have passed.
 */
public final class SelectInstanceTarget {
    public final long timeout;

    public SelectInstanceTarget(long timeout) {
        this.timeout = timeout;
    }
}
