package unnamed;

/**
 * The settings stores the home screen's panels are given (the view model's QuickStartStore).
 * animationDuration() is the slide distance the menu row's entry uses; 0 lets
 * ViewAnimations.resolveSlideDistance pick its default from the row's width.
 */
public final class DataStoreHolder {
    public final QuickStartStore store;

    public DataStoreHolder(QuickStartStore store) {
        this.store = store;
    }

    public float animationDuration() {
        return 0.0f;
    }
}
