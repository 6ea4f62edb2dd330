/*
 * A read-only iterator with two behaviours chosen by the constructor. The IterableSource
 * constructor (mode 0) lazily discards the first count elements and then yields the rest. The
 * Iterator constructor (mode 1) wraps each element in an IndexedValue with a running index
 * starting at 0. remove throws in both modes.
 */
package unnamed;

import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

public final class SkipIterator implements Iterator<Object>, KotlinIterator {
    public final int mode;
    public final Iterator source;
    public int remaining;

    public SkipIterator(IterableSource iterableSource) {
        this.mode = 0;
        this.source = iterableSource.iterable.iterator();
        this.remaining = iterableSource.count;
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                while (true) {
                    int i = this.remaining;
                    Iterator iterator = this.source;
                    // Skipping happens on the first hasNext or next call and drives remaining down
                    // to 0. For example, count 2 over a, b, c discards a and b, then reports c. A
                    // source that runs out first simply ends the loop.
                    if (i <= 0 || !iterator.hasNext()) {
                        return iterator.hasNext();
                    }
                    iterator.next();
                    this.remaining--;
                }
            default:
                return this.source.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0:
                while (true) {
                    int i = this.remaining;
                    Iterator iterator = this.source;
                    if (i <= 0 || !iterator.hasNext()) {
                        return iterator.next();
                    }
                    iterator.next();
                    this.remaining--;
                }
            default:
                // In mode 1, remaining is the next index to hand out. A negative value means the
                // counter wrapped past Integer.MAX_VALUE, which throws.
                int index = this.remaining;
                this.remaining = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                return new IndexedValue(index, this.source.next());
        }
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public SkipIterator(Iterator iterator) {
        this.mode = 1;
        this.source = iterator;
    }
}
