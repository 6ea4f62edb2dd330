package unnamed;

/**
 * A one-off event of the shell's view model: {@link ShellConnected} (the recording storage is to be
 * picked) or {@link ShellError} (a message to show as a toast).
 */
public interface ShellEvent {
}
