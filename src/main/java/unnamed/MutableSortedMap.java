package unnamed;

import java.util.TreeMap;

/**
 * Map kept sorted by its Comparable keys; MapView (kind 1) is a set view of its entries.
 */
public class MutableSortedMap extends TreeMap {
}
