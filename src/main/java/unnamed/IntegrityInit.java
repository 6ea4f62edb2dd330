package unnamed;

/**
 * STAND-IN THAT ALWAYS REFUSES (part of ApiSession.checkAccess): the app's integrity check is
 * not among the recovered sources. This stand-in loads nothing; IntegrityMethod and InstallCheck
 * make the check fail every time.
 */
public final class IntegrityInit {

    private IntegrityInit() {
    }

    public static void ensureLoaded() {
    }
}
