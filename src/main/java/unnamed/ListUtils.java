package unnamed;

import java.util.List;

/** Static list helpers. */
public final class ListUtils {
    private ListUtils() {
    }

    /** The element at index, or null when index is out of range (Kotlin's getOrNull). */
    public static Object getOrNull(int index, List list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** Kotlin's toList: a new list of the elements, in order. */
    public static List toList(Iterable items) {
        return kotlin.collections.CollectionsKt.toList(items);
    }
}
