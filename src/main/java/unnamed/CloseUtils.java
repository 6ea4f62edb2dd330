package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/** Kotlin's use { } ending for the Java callers. */
public final class CloseUtils {
    private CloseUtils() {
    }

    /** Closes resource; a failure to close is added to cause when there is one, else thrown. */
    public static void closeFinally(Closeable resource, Throwable cause) {
        CloseableKt.closeFinally(resource, cause);
    }
}
