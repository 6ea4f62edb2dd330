package unnamed;

/** The audio and subtitle track panel (ControllerProvider.trackSelector): view is its views, null until built. */
public class TrackSelector extends StyledPanel {
    public PanelView view;

    public TrackSelector(PanelView view) {
        this.view = view;
        this.root = view != null ? view.root : null;
    }

    public void applyStyle(PanelView views) {
        applyStyle(views.root);
    }
}
