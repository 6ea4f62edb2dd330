package unnamed;

import androidx.collection.ArrayMap;

/**
 * Array-backed map (androidx.collection's ArrayMap); MapView (kind 0) is a set view of its entries.
 */
public class TreeStructure extends ArrayMap {
}
