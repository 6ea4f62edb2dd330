package unnamed;

import kotlin.coroutines.Continuation;

/** A BindingTask of the shell binder (MainActivity.shellBinder): its state-to-view collectors, indices 0 to 10. */
public final class ShellBindingTask extends BindingTask {
    public ShellBindingTask(CoroutineOwner owner, Continuation continuation, int index) {
        super(owner, continuation, index);
    }

    @Override
    protected BindingTask copy(Continuation completion) {
        return new ShellBindingTask((CoroutineOwner) owner, completion, index);
    }
}
