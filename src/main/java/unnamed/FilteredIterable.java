/*
 * Lazy view over another ItemSequence that hands out a new FilteredIterator on each iterator()
 * call; that iterator gets this object, with its source, flag and predicate.
 */
package unnamed;

import java.util.Iterator;

public final class FilteredIterable implements ItemSequence {

    public final ItemSequence iterable;
    public final boolean flag;
    public final ItemPredicate function2;

    public FilteredIterable(ItemSequence iterable, boolean flag, ItemPredicate function2) {
        this.iterable = iterable;
        this.flag = flag;
        this.function2 = function2;
    }

    @Override
    public final Iterator iterator() {
        return new FilteredIterator(this);
    }

}
