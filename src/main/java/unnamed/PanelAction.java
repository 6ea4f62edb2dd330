package unnamed;

/** An entry of an action list, run when selected. */
public interface PanelAction {
    void run();
}
