package unnamed;

/** Small string helpers (Kotlin's isBlank and take). */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for an empty string or one of whitespace only. */
    public static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** True for null or an empty string (Kotlin's isNullOrEmpty). */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The first maxLength characters of text, or text itself when shorter. */
    public static String truncate(int maxLength, String text) {
        return text.length() <= maxLength ? text : text.substring(0, maxLength);
    }

    /** truncate as the profiles request calls it (the start of a body for its log line). */
    public static String requireMaxLength(int maxLength, String text) {
        return truncate(maxLength, text);
    }

    /** Kotlin's contains(other, ignoreCase). */
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }

    /** Kotlin's substringAfter(delimiter, missing): the text after the first delimiter, else missing. */
    public static String substringAfter(String text, String delimiter, String missing) {
        return kotlin.text.StringsKt.substringAfter(text, delimiter, missing);
    }

    /** Kotlin's trim: text without leading and trailing whitespace. */
    public static CharSequence trim(String text) {
        return kotlin.text.StringsKt.trim((CharSequence) text);
    }
}
