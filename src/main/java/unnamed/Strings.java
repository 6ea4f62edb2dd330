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

    /** Joins the two parts in order. */
    public static String concat(String first, String second) {
        return first + second;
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

    /** The value after the prefix: prefixed(404, "HTTP ") is "HTTP 404". */
    public static String prefixed(int value, String prefix) {
        return prefix + value;
    }

    /** Removes, in place, every element of the list for which the predicate gives true. */
    public static void removeMatching(java.util.List list, kotlin.jvm.functions.Function1 predicate) {
        for (java.util.Iterator it = list.iterator(); it.hasNext(); ) {
            if ((Boolean) predicate.invoke(it.next())) {
                it.remove();
            }
        }
    }

    /**
     * The ordinal of an enum value kept as an int in the form ordinal + 1 (0 stands for null,
     * which throws NullPointerException).
     */
    public static int ordinalOf(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }

    /**
     * An update time as the menu shows it after its check mark: the time of day ("14:05") when it
     * is today, else the date with it ("03.12 14:05").
     */
    public static String formatTime(long epochMillis) {
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(epochMillis);
        java.util.Calendar now = java.util.Calendar.getInstance();
        boolean today = then.get(java.util.Calendar.YEAR) == now.get(java.util.Calendar.YEAR)
                && then.get(java.util.Calendar.DAY_OF_YEAR) == now.get(java.util.Calendar.DAY_OF_YEAR);
        return new java.text.SimpleDateFormat(today ? "HH:mm" : "dd.MM HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(epochMillis));
    }
}
