package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;

/**
 * The state of a blocking call made interruptible (kotlinx's runInterruptible): registered as the
 * job's cancelling handler, it interrupts the calling thread while the call is WORKING; the call
 * ends with clearInterrupt, which drops the handler or swallows an interrupt that came. States:
 * 0 working, 1 finished, 2 interrupting, 3 interrupted.
 */
public final class BlockingCallState implements Function1<Throwable, Unit> {
    public static final AtomicIntegerFieldUpdater<BlockingCallState> STATE =
            AtomicIntegerFieldUpdater.newUpdater(BlockingCallState.class, "state");

    private final Thread targetThread = Thread.currentThread();
    volatile int state;
    public DisposableHandle cancelHandle;

    /** The job was cancelled: interrupts the thread if the call is still working. */
    @Override
    public Unit invoke(Throwable cause) {
        while (true) {
            int current = state;
            if (current == 0) {
                if (STATE.compareAndSet(this, 0, 2)) {
                    targetThread.interrupt();
                    state = 3;
                    return Unit.INSTANCE;
                }
            } else if (current == 1 || current == 2 || current == 3) {
                return Unit.INSTANCE;
            } else {
                invalidState(current);
            }
        }
    }

    /** The call returned: no interrupt may come after this, and one that came is cleared. */
    public void clearInterrupt() {
        while (true) {
            int current = state;
            if (current == 0) {
                if (STATE.compareAndSet(this, 0, 1)) {
                    DisposableHandle handle = cancelHandle;
                    if (handle != null) {
                        handle.dispose();
                    }
                    return;
                }
            } else if (current == 3) {
                Thread.interrupted();
                return;
            } else if (current != 2) {
                invalidState(current);
            }
        }
    }

    public static Void invalidState(int state) {
        throw new IllegalStateException("Illegal state " + state);
    }
}
