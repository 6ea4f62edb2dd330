package unnamed;

/** A popup over the shell: select runs its action; dismiss closes it. */
public class PopupPanel {
    public PanelAction action;
    public Runnable onDismiss;

    public boolean handleSelect() {
        if (action == null) {
            return false;
        }
        action.run();
        return true;
    }

    public void dismiss() {
        if (onDismiss != null) {
            onDismiss.run();
        }
    }
}
