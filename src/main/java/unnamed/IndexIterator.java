package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Steps from first to last (inclusive); hasNext is read as a field, nextInt gives the next index. */
public final class IndexIterator implements Iterator<Integer> {
    private final int last;
    private int next;
    public boolean hasNext;

    public IndexIterator(int first, int last) {
        this.last = last;
        this.next = first;
        this.hasNext = first <= last;
    }

    public int nextInt() {
        if (!hasNext) {
            throw new NoSuchElementException();
        }
        int value = next;
        if (value == last) {
            hasNext = false;
        } else {
            next = value + 1;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public Integer next() {
        return nextInt();
    }
}
