package j$.time;

/**
 * Message helper: a(prefix, value) is the prefix followed by the value's string form.
 */
public final class d {

    private d() {
    }

    public static String a(String prefix, Object value) {
        return prefix + value;
    }
}
