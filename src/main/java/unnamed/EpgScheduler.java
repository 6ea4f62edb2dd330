package unnamed;

/**
 * The guide panel's scheduler on PlayerViewModel2: the screensaver pauses its work while it shows and
 * calls resume() when it hides; the keys (INFO, OK on the video) show and hide the guide overlay
 * (visible, expandedState).
 */
public final class EpgScheduler {
    /** Whether the OSD is to show over the video (ChannelNavigator's uiState reads it as osdVisible). */
    public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> osdShown =
            kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final DerivedState flow = new DerivedState(osdShown);

    /** Whether the guide overlay (the OSD over the video) shows (INFO and select toggle it): osdShown. */
    public final StateValue visible = new StateValue(osdShown);
    /** Whether the guide overlay is expanded (play/pause then flashes the OSD). */
    public final StateValue expandedState = new StateValue(Boolean.FALSE);

    public void show() {
        visible.update(null, Boolean.TRUE);
    }

    public void hide() {
        visible.update(null, Boolean.FALSE);
        expandedState.update(null, Boolean.FALSE);
    }

    public void close() {
        hide();
    }

    /** Whether the scheduler runs (false while paused). */
    public boolean running = true;

    /** Pauses the scheduler, as the screensaver does while it shows. */
    public void pause() {
        running = false;
    }

    /** Lets the scheduler run again after the screensaver hides. */
    public void resume() {
        running = true;
    }
}
