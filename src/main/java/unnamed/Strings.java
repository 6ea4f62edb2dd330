package unnamed;

/**
 * String and hash helpers shared by the value types' toString and hashCode.
 */
public final class Strings {

    private Strings() {
    }

    /** Joins the three parts in order. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** One step of a value type's hash: (hash + hash of value) * multiplier. */
    public static int hashWithLong(int hash, int multiplier, long value) {
        return (hash + Long.hashCode(value)) * multiplier;
    }

    /** The same step as {@link #hashWithLong}, under the name some callers use. */
    public static int c(int hash, int multiplier, long value) {
        return hashWithLong(hash, multiplier, value);
    }

    /**
     * Joins firstPrefix, first, secondPrefix, second: (3, 5, "index: ", ", size: ") gives
     * "index: 3, size: 5".
     */
    public static String joinParts(int first, int second, String firstPrefix, String secondPrefix) {
        return firstPrefix + first + secondPrefix + second;
    }

    /** One step of a value type's hash: (hash + value) * multiplier. */
    public static int hashWithInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }
}
