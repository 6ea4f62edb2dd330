/*
 * Gives a view of the backing list's range from fromIndex up to, but not including, toIndex,
 * shifting each index by fromIndex. The range is checked once against the backing list's size at
 * construction, and size stays fixed after that.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class SubList extends AbstractList implements RandomAccess {
    public final AbstractList list;
    public final int fromIndex;
    public final int size;

    public SubList(AbstractList abstractList, int i, int i2) {
        super(0);
        this.list = abstractList;
        this.fromIndex = i;
        Checks.checkRangeIndexes(i, i2, abstractList.size());
        this.size = i2 - i;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object get(int i) {
        int i2 = this.size;
        if (i < 0 || i >= i2) {
            throw new IndexOutOfBoundsException(Strings.joinParts(i, i2, "index: ", ", size: "));
        }
        return this.list.get(this.fromIndex + i);
    }

    @Override
    public final List subList(int i, int i2) {
        // Bounds are checked against this view's size, and offsets are added to the backing list:
        // SubList(list, 2, 8).subList(1, 3) gives SubList(list, 3, 5).
        Checks.checkRangeIndexes(i, i2, this.size);
        int fromIndex = this.fromIndex;
        return new SubList(this.list, i + fromIndex, fromIndex + i2);
    }
}
