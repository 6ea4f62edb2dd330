/*
 * A Set view over a map, chosen by kind. With kind 0 it iterates and sizes a TreeStructure's
 * entries and leaves add, remove and clear to AbstractSet. With kind 1 it is the entry set of a
 * MutableSortedMap and writes through to that map.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapView extends AbstractSet {
	public final int kind;
	public final Map backing;
	public MapView(Map backing, int i) {
		kind = i;
		this.backing = backing;
	}

	@Override
	public boolean add(Object element) {
        return switch(kind) {
            case 1: {
                final Map.Entry entry = (Map.Entry) element;
                // Returns false only when the key already maps to an equal value. Otherwise it
                // puts, overwriting a different value: with {a=1}, add(a=2) returns true and
                // leaves {a=2}.
                if (!contains(entry)) {
                    ((MutableSortedMap)backing).put((Comparable)entry.getKey(), entry.getValue());
                    yield true;
                }
                yield false;
            }
            default: {
                // AbstractCollection.add throws UnsupportedOperationException, so kind 0 cannot be
                // added to.
                yield super.add(element);
            }
        };
	}

	@Override
	public void clear() {
		switch (kind) {
			case 1 -> ((MutableSortedMap) backing).clear();
			default -> super.clear();
		}
	}

	@Override
	public boolean contains(Object element) {
        return switch(kind) {
            case 1: {
                final Map.Entry entry = (Map.Entry) element;
                // A missing key also gives null here, so a null result is only a match when the
                // key is present.
                final Object get = ((MutableSortedMap)backing).get(entry.getKey());
				final Object value = entry.getValue();
				// null-safe equality
                yield (get != null ? get.equals(value) : (value == null && backing.containsKey(entry.getKey())));
            }
            default: {
                // AbstractCollection.contains scans the iterator and compares with equals.
                yield super.contains(element);
            }
        };
	}

	@Override
	public Iterator iterator() {
		return switch(kind) {
			case 0: {
				yield ((TreeStructure) backing).entrySet().iterator();
			}
			default: {
				yield ((MutableSortedMap)backing).entrySet().iterator();
			}
		};
	}

	@Override
	public boolean remove(Object element) {
        return switch(kind) {
            case 1: {
                final Map.Entry entry = (Map.Entry) element;
				// Removes only when both key and value match. With {a=1}, remove(a=2) returns
				// false and leaves the map as it was.
				if (contains(entry)) {
					((MutableSortedMap)backing).remove(entry.getKey());
					yield true;
				} else {
					yield false;
				}
            }
            default: {
                // The inherited remove walks the iterator and removes through it.
                yield super.remove(element);
            }
        };
	}

	@Override
	public final int size() {
		return switch(kind) {
			case 0: {
				yield ((TreeStructure) backing).size();
			}
			default: {
				yield ((MutableSortedMap)backing).size();
			}
		};
	}
}
