package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** Whether the playback UI (the video with its OSD) is the screen shown: the navigation sets it. */
public final class PlaybackUiState {
    private final MutableStateFlow<Boolean> visible = StateFlowKt.MutableStateFlow(Boolean.TRUE);
    public final DerivedState flow = new DerivedState(visible);

    public void setVisible(boolean shown) {
        visible.setValue(shown);
    }

    public boolean isVisible() {
        return visible.getValue();
    }
}
