package unnamed;

import java.util.AbstractList;

/**
 * A fixed-size list view of an array (Kotlin's ArrayAsCollection); isVarargs tells that the array
 * came from a vararg call and is not shared.
 */
public final class ArrayAsList extends AbstractList<Object> {
    public final Object[] values;
    public final boolean isVarargs;

    public ArrayAsList(Object[] values, boolean isVarargs) {
        this.values = values;
        this.isVarargs = isVarargs;
    }

    @Override
    public Object get(int index) {
        return values[index];
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public Object[] toArray() {
        return isVarargs ? values : values.clone();
    }
}
