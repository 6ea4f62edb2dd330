/*
 * Completion for a coroutine whose result another thread waits on. onComplete unparks that thread,
 * but skips the call when completion runs on the waiting thread itself, since that thread is then
 * not parked. The event loop passed in is only stored here.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.EventLoop;

import java.util.concurrent.locks.LockSupport;

public final class UnparkingCompletion extends SuspendCompletion {
    public final Thread thread;
    public final EventLoop callback;

    public UnparkingCompletion(CoroutineContext context, Thread thread, EventLoop callback) {
        super(context, true);
        this.thread = thread;
        this.callback = callback;
    }

    @Override // unnamed.SuspendCompletion
    public final void onComplete(Object obj) {
        Thread currentThread = Thread.currentThread();
        Thread thread = this.thread;
        if (!Intrinsics.areEqual(currentThread, thread)) {
            LockSupport.unpark(thread);
        }
    }
}
