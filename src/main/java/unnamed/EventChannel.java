package unnamed;

import java.util.List;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;

/**
 * A MutableSharedFlow: kotlinx.coroutines' SharedFlowImpl, which buffers, replays and serves the
 * collectors. Its buffer indices are private there, so each tryEmit (every emit that does not
 * suspend goes through it) copies the replayed values into a ring that subclasses read while
 * holding this object's lock: buffer (its length a power of two), head the index of the oldest
 * replayed value, tail how many there are, and size() the index where the ring starts, which is
 * head here.
 */
public class EventChannel extends SharedFlowImpl {
    public Object[] buffer;
    public long head;
    public int tail;

    public EventChannel(int replay, int capacity, BufferOverflow overflow) {
        super(replay, capacity, overflow);
    }

    public final long size() {
        return head;
    }

    /**
     * Emits without suspending; false when the value could not be taken at once.
     */
    public final boolean emit(Object value) {
        return tryEmit(value);
    }

    @Override
    public boolean tryEmit(Object value) {
        synchronized (this) {
            boolean taken = super.tryEmit(value);
            List replayed = getReplayCache();
            int count = replayed.size();
            if (buffer == null || buffer.length < count) {
                buffer = new Object[Math.max(2, Integer.highestOneBit(count) << 1)];
            }
            for (int i = 0; i < count; i++) {
                buffer[(int) (head + i) & buffer.length - 1] = replayed.get(i);
            }
            tail = count;
            return taken;
        }
    }
}
