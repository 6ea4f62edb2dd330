package unnamed;

import android.content.Context;

/**
 * STAND-IN THAT ALWAYS REFUSES (part of ApiSession.checkAccess): the installation check is not
 * among the recovered sources; this stand-in never finds an installation valid.
 */
public final class InstallCheck {

    private InstallCheck() {
    }

    public static boolean isValid(Context context) {
        return false;
    }
}
