package unnamed;

/** A quick panel over the video; handleSelect runs its focused entry (true when it took the key). */
public class QuickPanel {
    public PanelAction focusedAction;

    public boolean handleSelect() {
        if (focusedAction == null) {
            return false;
        }
        focusedAction.run();
        return true;
    }

    // ---- The panel's look as the interface settings set it (UiStateUpdater) ----

    /** The panel's card, null until built. */
    public android.view.View root;
    public String theme = "flat";
    public String accent = "semi";

    public void setTheme(String theme) {
        this.theme = theme;
        if (root != null) {
            ProxyBrand.applyCardBackground(root, theme, accent, StyledPanel.PANEL_COLOR);
        }
    }
}
