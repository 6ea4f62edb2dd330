package unnamed;

import kotlin.collections.CollectionsKt;

/** Static collection helpers. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The size of a Collection, else 10: the starting capacity of a list built from it. */
    public static int sizeOrDefault(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }

    /** sizeOrDefault as the recovered callers name it. */
    public static int capacityOf(Iterable iterable) {
        return sizeOrDefault(iterable);
    }

    /** Empties a mutable collection (a null one is left alone). */
    public static void clearAll(java.util.Collection collection) {
        if (collection != null) {
            collection.clear();
        }
    }
}
