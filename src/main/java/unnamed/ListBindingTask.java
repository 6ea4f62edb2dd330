package unnamed;

import kotlin.coroutines.Continuation;

/** A BindingTask of the list binding coordinator: its list collectors, indices 0 to 5. */
public final class ListBindingTask extends BindingTask {
    public ListBindingTask(ShellListBindingCoordinator owner, Continuation continuation, int index) {
        super(owner, continuation, index);
    }

    @Override
    protected BindingTask copy(Continuation completion) {
        return new ListBindingTask((ShellListBindingCoordinator) owner, completion, index);
    }
}
