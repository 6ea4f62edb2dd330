package unnamed;

/** Holds the app's component graph (component, an AppComponent) for the panel projection. */
public final class SettingsStoreHolder {
    public Object component;

    public SettingsStoreHolder(Object component) {
        this.component = component;
    }
}
