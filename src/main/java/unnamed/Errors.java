package unnamed;

/** Throws for a state the caller cannot go on from (Kotlin's error()). */
public final class Errors {
    private Errors() {
    }

    /** Throws IllegalStateException with the message prefix + value + suffix. */
    public static void illegalState(String prefix, Object value, String suffix) {
        throw new IllegalStateException(prefix + value + suffix);
    }

    /** Throws NoWhenBranchMatchedException (a Kotlin "when" met a value none of its branches names). */
    public static void noWhenBranch() {
        Unreachable.noWhenBranch();
    }
}
