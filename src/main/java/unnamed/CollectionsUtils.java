package unnamed;

import java.util.Collection;

/** Kotlin's collection helpers the guide panel calls. */
public final class CollectionsUtils {
    private CollectionsUtils() {
    }

    /** The valid indices of collection, 0..size-1. */
    public static IndexRange indices(Collection<?> collection) {
        return new IndexRange(0, collection.size() - 1);
    }

    /** Throws for an index that went past Integer.MAX_VALUE. */
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
