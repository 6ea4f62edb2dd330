package unnamed;

import kotlinx.coroutines.CoroutineScope;

/**
 * The main menu's refresh as the view model runs it (PlayerViewModel2.setup): each time the menu
 * opens, a ScopedTask (kind 0) on scope refreshes the menu's account panel through the home
 * presenter (HomePresenter.launchRefresh, which waits for that panel to be bound and visible).
 */
public final class SetupManager {
    public final CoroutineScope scope;
    public final HomePresenter presenter;

    public SetupManager(CoroutineScope scope, HomePresenter presenter) {
        this.scope = scope;
        this.presenter = presenter;
    }
}
