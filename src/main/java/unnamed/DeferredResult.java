package unnamed;

import java.util.concurrent.CompletableFuture;

/** A result that one coroutine completes and another thread or coroutine waits for. */
public class DeferredResult<T> extends CompletableFuture<T> {
}
