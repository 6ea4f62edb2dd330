package unnamed;

/**
 * What the panel projection (PanelStateCollector) is given: holder (a SettingsStoreHolder whose
 * component is the app's component graph), the navigation state model and the screen router of
 * the overlays.
 */
public final class ParentalControlHub {
    public Object holder;
    public Object stateModel;
    public Object screenRouter;
    /** The update trigger's role (ResumableTask 2, AppComponent's hub): the action it runs first. */
    public Object secondary;

    public ParentalControlHub(Object holder, Object stateModel, Object screenRouter) {
        this.holder = holder;
        this.stateModel = stateModel;
        this.screenRouter = screenRouter;
    }
}
