package unnamed;

import java.util.Iterator;

/** The indices first..last of a list (Kotlin's IntRange of indices); iterator gives an IndexIterator. */
public final class IndexRange implements Iterable<Integer> {
    public final int first;
    public final int last;

    public IndexRange(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IndexIterator(first, last);
    }
}
