package unnamed;

/**
 * STAND-IN THAT ALWAYS REFUSES (part of getCsrfToken's check): prepares nothing; IntegrityMethods
 * and ContextChecks make the check fail every time.
 */
public final class IntegrityCheck {

    private IntegrityCheck() {
    }

    public static void prepare() {
    }
}
