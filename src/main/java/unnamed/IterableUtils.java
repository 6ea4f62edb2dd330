package unnamed;

import kotlin.jvm.functions.Function1;

/** Kotlin's joinToString for the Java callers. */
public final class IterableUtils {
    private IterableUtils() {
    }

    /**
     * The items joined by separator between prefix and postfix (null for none), each written by
     * transform (null: String.valueOf). defaults is Kotlin's default-argument mask and is not needed.
     */
    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1<Object, CharSequence> transform, int defaults) {
        StringBuilder out = new StringBuilder(prefix != null ? prefix : "");
        boolean first = true;
        for (Object item : items) {
            if (!first) {
                out.append(separator != null ? separator : ", ");
            }
            first = false;
            out.append(transform != null ? transform.invoke(item) : String.valueOf(item));
        }
        return out.append(postfix != null ? postfix : "").toString();
    }
}
