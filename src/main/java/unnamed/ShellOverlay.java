package unnamed;

/**
 * The full-screen overlay the navigation's screen calls for (NavState.overlay): the panel
 * projection opens login, onboarding, help, the parental PIN or the update prompt by ordinal and
 * tears them all down on None.
 */
public enum ShellOverlay {
    None,
    Login,
    Onboarding,
    Help,
    ParentalPin,
    Update;

    /** The overlay screen shows; None for the screens that are no overlay. */
    public static ShellOverlay of(ScreenMode screen) {
        switch (screen) {
            case Login: return Login;
            case Onboarding: return Onboarding;
            case Help: return Help;
            case ParentalPin: return ParentalPin;
            case Update: return Update;
            default: return None;
        }
    }
}
