package unnamed;

import android.content.Context;

/**
 * STAND-IN THAT ALWAYS REFUSES (part of getCsrfToken's check, also guarding
 * TeamPlayClient.fetchCsrfToken): never finds the context ready.
 */
public final class ContextChecks {

    private ContextChecks() {
    }

    public static boolean isReady(Context context) {
        return false;
    }
}
