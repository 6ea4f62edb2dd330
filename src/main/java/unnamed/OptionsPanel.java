package unnamed;

/**
 * The playback options panel (ControllerProvider.optionsPanel): its header views (optionsView) and
 * its option list (listView), each null until built and styled on its own.
 */
public class OptionsPanel extends StyledPanel {
    public PanelView optionsView;
    public PanelView listView;

    public OptionsPanel(PanelView optionsView, PanelView listView) {
        this.optionsView = optionsView;
        this.listView = listView;
    }

    public void applyOptionsStyle(PanelView views) {
        applyStyle(views.root);
    }

    public void applyListStyle(PanelView views) {
        applyStyle(views.root);
    }

    @Override
    protected void restyle() {
        if (optionsView != null) {
            applyOptionsStyle(optionsView);
        }
        if (listView != null) {
            applyListStyle(listView);
        }
    }
}
