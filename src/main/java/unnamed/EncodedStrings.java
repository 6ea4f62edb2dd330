package unnamed;

/**
 * STAND-IN THAT DECODES NOTHING: the app hides some of its strings; this stand-in holds none of
 * them, and gives an empty string where the code reads one (ApiSession.checkAccess's error type).
 */
public final class EncodedStrings {
    public static final String accessErrorType = "";

    private EncodedStrings() {
    }
}
