package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** List helpers under the names KeyEventHandler calls them: getOrNull is ListUtils', take Kotlin's. */
public final class ListHelpers {
    private ListHelpers() {
    }

    /** The element at index, or null when index is out of range. */
    public static Object getOrNull(int index, List list) {
        return ListUtils.getOrNull(index, list);
    }

    /** The first n elements, e.g. take(5, ids) for a log line. */
    public static List take(int n, Iterable iterable) {
        return CollectionsKt.take(iterable, n);
    }
}
