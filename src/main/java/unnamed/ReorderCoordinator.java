package unnamed;

import kotlinx.coroutines.CoroutineScope;

/** What ending a reorder needs: the app, the toaster, the strings and the scope of the save. */
public class ReorderCoordinator {
    public final PlaybackViewModel app;
    public final ToastPresenter toaster;
    public final StringsHolder strings;
    public final CoroutineScope scope;

    public ReorderCoordinator(PlaybackViewModel app, ToastPresenter toaster, StringsHolder strings, CoroutineScope scope) {
        this.app = app;
        this.toaster = toaster;
        this.strings = strings;
        this.scope = scope;
    }
}
