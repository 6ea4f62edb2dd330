package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Equality and range helpers under the names PanelStateCollector calls them. */
public final class LangUtils {
    private LangUtils() {
    }

    /** Null-safe equals. */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** value kept inside min..max (MathUtils.coerceIn). */
    public static int coerceIn(int value, int min, int max) {
        return MathUtils.coerceIn(value, min, max);
    }
}
