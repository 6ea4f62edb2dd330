package unnamed;

/**
 * Failure helpers.
 */
public final class ErrorHelper {
    private ErrorHelper() {
    }

    /** Throws IllegalStateException with message; never returns. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
