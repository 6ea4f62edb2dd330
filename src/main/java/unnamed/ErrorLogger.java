package unnamed;

import android.util.Log;

/**
 * Reports a fault the app cannot repair, such as a layout that lacks a view its binding needs.
 */
public final class ErrorLogger {
    private static final String TAG = "TeamPlayer";

    private ErrorLogger() {
    }

    /** Logs the message as an error; the caller goes on with its fallback. */
    public static void report(String message) {
        Log.e(TAG, message);
    }

    /** Logs the message, e.g. a binding's "Missing required view with ID: ..."; the caller goes on. */
    public static void fail(String message) {
        Log.e(TAG, message);
    }

    /** Logs the message followed by the value, e.g. "Illegal mode " and the mode; the caller goes on. */
    public static void fail(Object value, String message) {
        Log.e(TAG, message + value);
    }

    /** report, as the shell's panel bindings call it. */
    public static void log(String message) {
        report(message);
    }

    /** report, as the shell's panel bindings call it. */
    public static void logError(String message) {
        report(message);
    }
}
