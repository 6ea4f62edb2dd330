package unnamed;

/** The programme info panel (ControllerProvider.infoPanel): listView is its list's views, null until built. */
public class InfoPanel extends StyledPanel {
    public PanelView listView;

    public InfoPanel(PanelView listView) {
        this.listView = listView;
        this.root = listView != null ? listView.root : null;
    }

    public void applyStyle(PanelView views) {
        applyStyle(views.root);
    }
}
