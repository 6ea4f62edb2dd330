package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** The screen shown before the current one (record keeps it when the navigation changes screen). */
public final class ScreenHistory {
    private final MutableStateFlow<ScreenMode> previous = StateFlowKt.MutableStateFlow(ScreenMode.Video);
    /** The previous screen (a ScreenMode). */
    public final DerivedState state = new DerivedState(previous);

    public void record(ScreenMode screen) {
        if (screen != null) {
            previous.setValue(screen);
        }
    }
}
