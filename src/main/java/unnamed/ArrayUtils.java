package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Kotlin's array helpers the guide panel calls. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** The array's non-null items, in order. */
    public static <T> List<T> filterNotNull(T[] items) {
        List<T> out = new ArrayList<>();
        for (T item : items) {
            if (item != null) {
                out.add(item);
            }
        }
        return out;
    }
}
