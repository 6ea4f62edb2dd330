package unnamed;

/** The failure a view binding raises when its layout lacks a required view. */
public final class Failures {
    private Failures() {
    }

    /** Throws NullPointerException with message; never returns. */
    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    /** An entry no branch expects (RemoteWorkCoroutine's extractHierarchy): throws IllegalStateException. */
    public static void fail() {
        throw new IllegalStateException("Unexpected entry");
    }
}
