package unnamed;

/** Text checks under the name KeyEventHandler calls them (StringUtils'). */
public final class TextChecks {
    private TextChecks() {
    }

    /** True when text is empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return StringUtils.isBlank(text);
    }
}
