package unnamed;

/** The session needs a login: the panel projection opens the login screen. */
public final class LoginRequiredEvent extends RemoteEvent {
    public static final LoginRequiredEvent INSTANCE = new LoginRequiredEvent();

    private LoginRequiredEvent() {
    }
}
