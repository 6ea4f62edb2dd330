package unnamed;

/**
 * Ties one running image request to its lifecycle (and view): checked before the load, started
 * before it and completed after it, whatever the outcome.
 */
public interface RequestHandle {

    /** Throws CancellationException when the request may not run now. */
    void assertActive();

    void start();

    void complete();
}
