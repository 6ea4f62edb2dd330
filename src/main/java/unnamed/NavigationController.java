package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The navigation between the app's screens: {@link #state} is where it stands (the screen and the
 * target inside it, e.g. the channel whose guide is open); reset goes back to the video with no
 * target.
 */
public final class NavigationController {
    private final MutableStateFlow<NavState> current =
            StateFlowKt.MutableStateFlow(new NavState(ScreenMode.Video, NavTarget.NONE));
    public final StateFlow<NavState> state = current;

    /** Shows screen, keeping the target. */
    public void navigateTo(ScreenMode screen) {
        current.setValue(new NavState(screen, current.getValue().target));
    }

    /** Shows screen with target inside it. */
    public void navigateTo(ScreenMode screen, NavTarget target) {
        current.setValue(new NavState(screen, target));
    }

    /** Back to the video with no panel and no target. */
    public void reset() {
        current.setValue(new NavState(ScreenMode.Video, NavTarget.NONE));
    }
}
