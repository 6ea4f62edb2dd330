/*
 * Holds the callbacks that apply a player action and compares them by value. The constructor
 * stores all eleven callbacks in final fields, and nothing reassigns them, so a built instance
 * never changes. equals, hashCode and toString each cover all eleven fields in the same
 * declaration order. Two instances are therefore equal only when every pair of matching callbacks
 * is equal by that callback's own equals. This makes instances usable as map keys and in change
 * checks.
 */
package unnamed;

/**
 * All the callbacks that apply a player action.
 */
public final class ActionDeps {
    /**
     * The fields use three callback types, SortCallbacks, ActionRunnable and ActionDispatcher2,
     * and are read directly by callers because there are no getters.
     */
    public final SortCallbacks navigateTo;
    public final ActionRunnable openCategories;
    public final ActionDispatcher2 hideMenuPanel;
    public final ActionRunnable showHelp;
    public final ActionRunnable requestRecordingStoragePicker;
    public final ActionRunnable performLogout;
    public final SortCallbacks showPinVerifyForAction;
    public final ActionRunnable showParentalPinChange;
    public final ActionDispatcher2 refreshCategoryList;
    public final ActionDispatcher2 updateOsdStreamBadges;
    public final SortCallbacks emitPlaybackUiEffect;

    /**
     * Arguments are stored as given, with no null checks. Every field must be non-null, because
     * equals, hashCode and toString call methods on each field and would throw
     * NullPointerException on a null one.
     */
    public ActionDeps(SortCallbacks navigateTo, ActionRunnable openCategories, ActionDispatcher2 hideMenuPanel, ActionRunnable showHelp, ActionRunnable requestRecordingStoragePicker, ActionRunnable performLogout, SortCallbacks showPinVerifyForAction, ActionRunnable showParentalPinChange, ActionDispatcher2 refreshCategoryList, ActionDispatcher2 updateOsdStreamBadges, SortCallbacks emitPlaybackUiEffect) {
        this.navigateTo = navigateTo;
        this.openCategories = openCategories;
        this.hideMenuPanel = hideMenuPanel;
        this.showHelp = showHelp;
        this.requestRecordingStoragePicker = requestRecordingStoragePicker;
        this.performLogout = performLogout;
        this.showPinVerifyForAction = showPinVerifyForAction;
        this.showParentalPinChange = showParentalPinChange;
        this.refreshCategoryList = refreshCategoryList;
        this.updateOsdStreamBadges = updateOsdStreamBadges;
        this.emitPlaybackUiEffect = emitPlaybackUiEffect;
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-circuits before the eleven field comparisons.
        if (this == o) return true;
        // instanceof also returns false for null. The class is final, so no subclass can make
        // equality asymmetric.
        if (!(o instanceof ActionDeps)) return false;
        ActionDeps that = (ActionDeps) o;
        // The comparison stops at the first unequal field, checking in declaration order, so a
        // mismatch in navigateTo skips the remaining ten.
        return this.navigateTo.equals(that.navigateTo) && this.openCategories.equals(that.openCategories) && this.hideMenuPanel.equals(that.hideMenuPanel) && this.showHelp.equals(that.showHelp) && this.requestRecordingStoragePicker.equals(that.requestRecordingStoragePicker) && this.performLogout.equals(that.performLogout) && this.showPinVerifyForAction.equals(that.showPinVerifyForAction) && this.showParentalPinChange.equals(that.showParentalPinChange) && this.refreshCategoryList.equals(that.refreshCategoryList) && this.updateOsdStreamBadges.equals(that.updateOsdStreamBadges) && this.emitPlaybackUiEffect.equals(that.emitPlaybackUiEffect);
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals in a base-31 polynomial, which keeps equal instances
        // at equal hashes. For two fields hashing to 2 and 3 the result would be 31*2+3 = 65.
        // Overflow wraps silently.
        int result = this.navigateTo.hashCode();
        result = 31 * result + this.openCategories.hashCode();
        result = 31 * result + this.hideMenuPanel.hashCode();
        result = 31 * result + this.showHelp.hashCode();
        result = 31 * result + this.requestRecordingStoragePicker.hashCode();
        result = 31 * result + this.performLogout.hashCode();
        result = 31 * result + this.showPinVerifyForAction.hashCode();
        result = 31 * result + this.showParentalPinChange.hashCode();
        result = 31 * result + this.refreshCategoryList.hashCode();
        result = 31 * result + this.updateOsdStreamBadges.hashCode();
        result = 31 * result + this.emitPlaybackUiEffect.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Each callback is rendered through its own toString.
        return "ActionDeps(navigateTo=" + this.navigateTo + ", openCategories=" + this.openCategories + ", hideMenuPanel=" + this.hideMenuPanel + ", showHelp=" + this.showHelp + ", requestRecordingStoragePicker=" + this.requestRecordingStoragePicker + ", performLogout=" + this.performLogout + ", showPinVerifyForAction=" + this.showPinVerifyForAction + ", showParentalPinChange=" + this.showParentalPinChange + ", refreshCategoryList=" + this.refreshCategoryList + ", updateOsdStreamBadges=" + this.updateOsdStreamBadges + ", emitPlaybackUiEffect=" + this.emitPlaybackUiEffect + ")";
    }
}
