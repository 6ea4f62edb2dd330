package unnamed;

/**
 * The shell's coordinator of its side panels (MainActivity.panelCoord), which the recordings list
 * is given as its data source. The areas that call it add the members they use.
 */
public class PanelCoordinator {
    /** Closes the side panels (channel and category lists) with their fade (ActionRunnable label 6). */
    public void close() {
        if (state instanceof PanelVisibility) {
            PanelVisibility visibility = (PanelVisibility) state;
            visibility.channelsVisible = false;
            visibility.categoriesVisible = false;
            visibility.animate = true;
            visibility.apply();
        }
    }

    /** Puts the side panels back to their first state, all hidden at once (on logout, ActionRunnable label 4). */
    public void reset() {
        if (state instanceof PanelVisibility) {
            PanelVisibility visibility = (PanelVisibility) state;
            visibility.channelsVisible = false;
            visibility.categoriesVisible = false;
            visibility.force = true;
            visibility.apply();
        }
    }

    // ---- The panels as the settings and UI events reach them (UiStateUpdater) ----

    /** The channels panel (a ChannelPanel); on a child coordinator, its option list's adapter (an OptionAdapter). */
    public Object content;
    /** The guide panel (a GuidePanel); on a child coordinator, its theme. */
    public Object style;
    /** The child coordinator (a PanelCoordinator); on a child coordinator, its animation style. */
    public Object child;
    /** The hint panel (a HintPanel); on a child coordinator, its option list's views (a PanelView). */
    public Object extra;
    /** Which panels show (a PanelVisibility); on a child coordinator, its accent. */
    public Object state;
    /** The view model (a PlayerViewModel2). */
    public Object viewModel;
    /** Whether an overlay is over the panels (a ValueSource of Boolean). */
    public Object overlayState;

    /** Restyles the option list's views with this child coordinator's theme (style) and accent (state). */
    public void applyStyle(PanelView views) {
        ProxyBrand.applyCardBackground(views.root, style != null ? (String) style : "flat",
                state != null ? (String) state : "semi", -133427692);
    }

    /**
     * Hides the categories panel with its animation. changed (another category was chosen) moves the
     * focus to the channel list; otherwise it stays where it is. mask is the defaults mask of the
     * recovered call and changes nothing.
     */
    public static void dismiss(PanelCoordinator panels, boolean changed, int mask) {
        PanelVisibility visibility = (PanelVisibility) panels.state;
        if (visibility != null) {
            visibility.categoriesVisible = false;
            visibility.animate = true;
            visibility.keepFocus = !changed;
            visibility.apply();
        }
    }
}
