package unnamed;

import kotlin.coroutines.Continuation;

/** A BindingTask of the UI settings binding coordinator: its settings collectors, indices 0 to 13. */
public final class UiSettingsBindingTask extends BindingTask {
    public UiSettingsBindingTask(UiSettingsBindingCoordinator owner, Continuation continuation, int index) {
        super(owner, continuation, index);
    }

    @Override
    protected BindingTask copy(Continuation completion) {
        return new UiSettingsBindingTask((UiSettingsBindingCoordinator) owner, completion, index);
    }
}
