package unnamed;

/**
 * Whether the recorder is writing a recording, read as a state (value.isActive()) by the
 * recordings list.
 */
public final class RecorderStatus {
    private final PlayerViewModel2 viewModel;

    public RecorderStatus(PlayerViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    /** The current status (this object reads the recorder each time). */
    public RecorderStatus getValue() {
        return this;
    }

    public boolean isActive() {
        return viewModel.getRecorder().recordingState.getValue() != null;
    }
}
