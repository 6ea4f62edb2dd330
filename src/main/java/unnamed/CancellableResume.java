/*
 * Lets the thread that built the object be interrupted when it is cancelled, with an int state
 * word moved by compare-and-set: 0 waiting, 1 completed, 2 interrupt in progress, 3 interrupted.
 * cancel and complete both try to leave state 0, so only one of them wins. A cancel after
 * completion does nothing, and complete either disposes the handle or clears the interrupt that
 * cancel sent.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CancellableResume extends CancellationNode {
    private volatile int _state$volatile = 0;
    public static final AtomicIntegerFieldUpdater STATE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CancellableResume.class, "_state$volatile");
    public DisposableHandle handle;
    /**
     * Captured at construction; cancel interrupts this thread, so the object has to be built on
     * the thread that is to be woken.
     */
    public final Thread owner = Thread.currentThread();

    @Override
    public final boolean isCancellable() {
        return true;
    }

    public static void illegalState(int i) {
        throw new IllegalStateException(("Illegal state " + i).toString());
    }

    @Override
    public final void cancel(Throwable th) {
        while (true) {
            AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = STATE_UPDATER;
            int i = atomicIntegerFieldUpdater.get(this);
            switch (i) {
                case 0:
                    if (atomicIntegerFieldUpdater.compareAndSet(this, 0, 2)) {
                        Thread thread = this.owner;
                        thread.interrupt();
                        // State 2 lasts only while interrupt runs; complete spins on it, so it
                        // cannot clear the interrupt flag before the interrupt has been sent.
                        atomicIntegerFieldUpdater.set(this, 3);
                        return;
                    }
                    break;
                case 1:
                case 2:
                case 3:
                    return;
                default:
                    illegalState(i);
                    throw null;
            }
        }
    }

    public final void complete() {
        while (true) {
            AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = STATE_UPDATER;
            int i = atomicIntegerFieldUpdater.get(this);
            switch (i) {
                case 0:
                    if (atomicIntegerFieldUpdater.compareAndSet(this, 0, 1)) {
                        DisposableHandle handle = this.handle;
                        if (handle != null) {
                            handle.dispose();
                            return;
                        }
                        return;
                    }
                    break;
                // Busy-waits until cancel finishes interrupting and stores 3.
                case 2:
                    break;
                case 3:
                    // Clears the calling thread's interrupt status, so the interrupt sent by
                    // cancel does not carry over into later work.
                    Thread.interrupted();
                    return;
                // State 1 is only reached through an earlier complete, so a second complete lands
                // here and throws IllegalStateException.
                default:
                    illegalState(i);
                    throw null;
            }
        }

    }
}
