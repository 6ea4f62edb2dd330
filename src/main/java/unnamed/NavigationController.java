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
    public StateFlow<NavState> state = current;
    /** The screen navigation this one is joined to (join): its moves go there and state is its state. */
    public ChannelNavigator joined;

    /** Joins this navigation to navigator (the keys' and panels' one), so both see one state. */
    @SuppressWarnings("unchecked")
    public void join(ChannelNavigator navigator) {
        joined = navigator;
        state = (StateFlow<NavState>) navigator.uiState.state;
    }

    /** Shows screen, keeping the target. */
    public void navigateTo(ScreenMode screen) {
        if (joined != null) { joined.navigateTo(screen); return; }
        current.setValue(new NavState(screen, current.getValue().target));
    }

    /** Shows screen with target inside it. */
    public void navigateTo(ScreenMode screen, NavTarget target) {
        if (joined != null) { joined.navigateTo(screen, target); return; }
        current.setValue(new NavState(screen, target));
    }

    /** Back to the video with no panel and no target. */
    public void reset() {
        if (joined != null) { joined.reset(); return; }
        current.setValue(new NavState(ScreenMode.Video, NavTarget.NONE));
    }
}
