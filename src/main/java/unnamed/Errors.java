package unnamed;

/** Throws for a state the caller cannot go on from (Kotlin's error()). */
public final class Errors {
    private Errors() {
    }

    /** Throws IllegalStateException with the message prefix + value + suffix. */
    public static void illegalState(String prefix, Object value, String suffix) {
        throw new IllegalStateException(prefix + value + suffix);
    }
}
