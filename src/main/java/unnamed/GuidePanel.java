package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The guide panel beside the channel list (PanelCoordinator.style): its views (view, null until
 * built) in the interface theme and accent, sliding with animationStyle; its list follows the
 * focused channel (scrollTo).
 */
public class GuidePanel {
    public final PlayerViewModel2 viewModel;
    public PanelView view;
    public String theme = "flat";
    public String accent = "semi";
    public String animationStyle = "fade";

    public GuidePanel(PlayerViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    public void applyStyle(PanelView views) {
        ProxyBrand.applyCardBackground(views.root, theme, accent, StyledPanel.PANEL_COLOR);
    }

    /** Scrolls the panel's list to row index; extra is the recovered call's unused default. */
    public void scrollTo(int index, Object extra) {
        RecyclerView list = view != null ? SidePanel.findList(view.root) : null;
        if (list != null && index >= 0) {
            list.scrollToPosition(index);
        }
    }
}
