package unnamed;

import kotlin.coroutines.Continuation;

/** A BindingTask of the main UI effects coordinator (MainActivity.mainUiEffectsCoordinator): its effect collectors, indices 0 to 5. */
public final class MainUiEffectsTask extends BindingTask {
    public MainUiEffectsTask(TaskRouter owner, Continuation continuation, int index) {
        super(owner, continuation, index);
    }

    @Override
    protected BindingTask copy(Continuation completion) {
        return new MainUiEffectsTask((TaskRouter) owner, completion, index);
    }
}
