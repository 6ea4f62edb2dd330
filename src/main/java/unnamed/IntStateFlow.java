/*
 * Exposes an integer counter as a StateFlow on top of EventChannel. getValue reads the newest
 * buffered entry, and add emits that entry plus a delta.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.StateFlow;

public final class IntStateFlow extends EventChannel implements StateFlow {
    @Override
    public final Object getValue() {
        Integer integer;
        synchronized (this) {
            Object[] buffer = this.buffer;
            buffer.getClass();
            // Latest entry of the ring buffer
            integer = ((Number) buffer[(int) (head + (int) (size() + tail - head) - 1) & buffer.length - 1]).intValue();
        }
        return integer;
    }

    /**
     * The read and the emit happen under the same lock as getValue, so add(3) on a value of 5
     * emits 8. A negative delta decrements.
     */
    public final void add(int i) {
        synchronized (this) {
            Object[] buffer = this.buffer;
            buffer.getClass();
            emit(((Number) buffer[(int) (head + (int) (size() + tail - head) - 1) & buffer.length - 1]).intValue() + i);
        }
    }

    public IntStateFlow(int replay, int capacity, BufferOverflow overflow) {
        super(replay, capacity, overflow);
    }
}
