package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** A result computed elsewhere (a Future) that a caller blocks for. */
public final class DeferredCall {
    public final Future future;

    public DeferredCall(Future future) {
        this.future = future;
    }

    /** Blocks until the result is there; a failure is rethrown as its cause. */
    public static Object await(DeferredCall call) throws Throwable {
        try {
            return call.future.get();
        } catch (ExecutionException e) {
            throw e.getCause() != null ? e.getCause() : e;
        }
    }
}
