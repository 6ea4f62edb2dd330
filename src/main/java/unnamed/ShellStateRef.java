package unnamed;

/** A holder of the shell's state as ShellController.stateRef: KeyEventHandler reads shellState. */
public class ShellStateRef {
    public Object shellState;

    public ShellStateRef(Object shellState) {
        this.shellState = shellState;
    }
}
