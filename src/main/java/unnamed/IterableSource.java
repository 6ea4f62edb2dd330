package unnamed;

import java.util.Iterator;

/**
 * The items of a sequence after its first count ones (Kotlin's DropSequence).
 */
public final class IterableSource implements ItemSequence {
    public final ItemSequence iterable;
    public final int count;

    public IterableSource(ItemSequence iterable, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("count must be non-negative, but was " + count + '.');
        }
        this.iterable = iterable;
        this.count = count;
    }

    @Override
    public final Iterator iterator() {
        return new SkipIterator(this);
    }
}
