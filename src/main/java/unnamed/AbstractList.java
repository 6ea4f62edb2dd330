package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Read-only list base (Kotlin's AbstractList): subclasses give size() and get(int); iteration,
 * search, equals and hashCode come from java.util.AbstractList, and writes throw
 * UnsupportedOperationException.
 */
public abstract class AbstractList extends java.util.AbstractList implements KMappedMarker {

    /** The int argument (SubList passes 0) selects nothing; the list keeps no state of its own. */
    protected AbstractList(int kind) {
    }
}
