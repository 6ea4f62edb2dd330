package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's prefix test for the Java callers. */
public final class StringChecks {
    private StringChecks() {
    }

    /** Kotlin's startsWith(prefix, ignoreCase). */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
