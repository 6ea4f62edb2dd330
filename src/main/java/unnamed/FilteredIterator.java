/*
 * Lazily filters a source iterator, keeping the items whose predicate result equals the sequence's
 * flag, so a false flag keeps the non-matches. hasNext and next share a one-item lookahead:
 * hasNext may consume source items, and next works without a prior hasNext.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator of a FilteredIterable: yields the items whose predicate result equals the flag.
 */
public final class FilteredIterator implements Iterator<Object>, KotlinIterator {
    public final Iterator source;
    public final FilteredIterable sequence;
    /** -1 while the next item is unknown, 0 when there is none, 1 when nextItem holds it. */
    public int nextState = -1;
    public Object nextItem;

    public FilteredIterator(FilteredIterable sequence) {
        this.sequence = sequence;
        this.source = sequence.iterable.iterator();
    }

    /**
     * Pulls source items until one passes and stores it. On exhaustion it sets state 0, which
     * hasNext and next never reset, so the source is not read again.
     */
    private void calcNext() {
        while (this.source.hasNext()) {
            Object item = this.source.next();
            if (((Boolean) this.sequence.function2.invoke(item)).booleanValue() == this.sequence.flag) {
                this.nextItem = item;
                this.nextState = 1;
                return;
            }
        }
        this.nextState = 0;
    }

    @Override
    public final boolean hasNext() {
        if (this.nextState == -1) {
            calcNext();
        }
        return this.nextState == 1;
    }

    @Override
    public final Object next() {
        if (this.nextState == -1) {
            calcNext();
        }
        if (this.nextState == 0) {
            throw new NoSuchElementException();
        }
        Object item = this.nextItem;
        // Dropping the reference stops the iterator from holding a yielded item, and state -1
        // makes the next call fetch afresh.
        this.nextItem = null;
        this.nextState = -1;
        return item;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
