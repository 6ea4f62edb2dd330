package unnamed;

import kotlin.text.StringsKt;

/** Number parsing as Kotlin's toIntOrNull does it. */
public final class NumberParsing {
    private NumberParsing() {
    }

    /** The decimal integer text stands for, or null when it is not one (e.g. "DEL"). */
    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
