package unnamed;

import android.view.ViewGroup;

import com.example.teamplayer.MainActivity;

import kotlinx.coroutines.CoroutineScope;

/**
 * What the lazily made panels and dialogs are built from (ControllerProvider.deps). The field
 * names are the recovered callers' ones and do not all tell the type: the panels take (activity,
 * container, view model, dimens, callbacks, ...) as (MainActivity, ViewGroup, PlayerViewModel2,
 * CoroutineScope, Dimens, ...), so dimens holds the panels' coroutine scope and callbacks the
 * Dimens; scope is the overlay container the screensaver and context menu are added to.
 */
public final class AppDependencies {
    public final MainActivity activity;
    public final ViewGroup container;
    public final ViewGroup scope;
    public final CoroutineScope dimens;
    public final Dimens callbacks;

    public AppDependencies(MainActivity activity, ViewGroup container, ViewGroup overlayContainer, CoroutineScope coroutineScope,
            Dimens dimens) {
        this.activity = activity;
        this.container = container;
        this.scope = overlayContainer;
        this.dimens = coroutineScope;
        this.callbacks = dimens;
    }
}
