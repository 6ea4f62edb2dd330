package unnamed;

/** The shell event that opens the recording storage picker. */
public final class ShellConnected implements ShellEvent {
    public static final ShellConnected INSTANCE = new ShellConnected();

    private ShellConnected() {
    }
}
