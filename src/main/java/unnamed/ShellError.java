package unnamed;

/** The shell event that shows message as a short toast. */
public final class ShellError implements ShellEvent {
    public final String message;

    public ShellError(String message) {
        this.message = message;
    }
}
