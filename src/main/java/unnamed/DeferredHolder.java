package unnamed;

/** Holds a DeferredCall whose result a coroutine waits for by blocking, interruptibly. */
public final class DeferredHolder {
    public final Object deferred;

    public DeferredHolder(Object deferred) {
        this.deferred = deferred;
    }
}
