package unnamed;

/**
 * Argument and index checks shared across the project.
 */
public final class Checks {

    private Checks() {
    }

    /**
     * The range check of Kotlin's AbstractList: fromIndex and toIndex must lie in 0..size, and
     * fromIndex may not pass toIndex.
     */
    public static void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    /**
     * Throws kotlin's NoWhenBranchMatchedException: a value of a kind no branch expected.
     */
    public static void unreachable() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /** value limited to min..max (Kotlin's coerceIn). */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
