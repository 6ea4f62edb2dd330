package unnamed;

/**
 * The shell's controller as MainActivity holds it: {@code state} is the current ShellState (the
 * shell's components and modal state) and {@code stateRef} the ShellStateRef that the key handling
 * reads the same state through. KeyEventHandler casts both.
 */
public class ShellController {
    public Object state;
    public Object stateRef;

    public ShellController() {
    }

    public ShellController(Object state, Object stateRef) {
        this.state = state;
        this.stateRef = stateRef;
    }
}
