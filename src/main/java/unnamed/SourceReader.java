package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Reads a source with its options and keeps the last result in cache (DispatchRunnable action 21).
 */
public abstract class SourceReader {
    public final AtomicReference cache = new AtomicReference();
    public Object options;

    public abstract Object readSource(ReadSource source, Object options, int flags);
}
