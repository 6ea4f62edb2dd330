package unnamed;

/**
 * What the focus and playback-settings events move (PanelStateCollector 3 and 4): presenter, the
 * home presenter (its indicator and menu); categoryAdapter, the categories list (a HomeList);
 * menuAdapter, the menu list (a MultiViewAdapter); label, catalog and flags, the playback settings
 * line (its label, the ChannelCatalog's subtitle, the FeatureFlags).
 */
public final class FocusTargets {
    public Object presenter;
    public Object categoryAdapter;
    public Object menuAdapter;
    public Object updater;
    public String label = "";
    public Object catalog = new ChannelCatalog();
    public Object flags = new FeatureFlags();

    public FocusTargets(HomePresenter presenter, HomeList categoryAdapter, MultiViewAdapter menuAdapter) {
        this.presenter = presenter;
        this.categoryAdapter = categoryAdapter;
        this.menuAdapter = menuAdapter;
        this.updater = categoryAdapter;
    }
}
