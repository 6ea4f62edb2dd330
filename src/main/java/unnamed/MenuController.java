package unnamed;

/** The main menu dialog (ControllerProvider.menuController): dialogView is its views, null until built. */
public class MenuController extends StyledPanel {
    public PanelView dialogView;

    public MenuController(PanelView dialogView) {
        this.dialogView = dialogView;
        this.root = dialogView != null ? dialogView.root : null;
    }

    public void applyStyle(PanelView views) {
        applyStyle(views.root);
    }
}
