package unnamed;

import com.example.teamplayer.MainActivity;

import kotlin.coroutines.Continuation;

/**
 * A BindingTask of the activity itself: its effect collectors by kind; kind 1 collects the view
 * model's shell events (viewModel.shellEvents) into ShellLaunchContinuation's event handler, which
 * ShellLaunchContinuation registers before it starts this task.
 */
public final class ShellEffectTask extends BindingTask {
    public ShellEffectTask(MainActivity activity, Continuation continuation, int kind) {
        super(activity, continuation, kind);
    }

    @Override
    protected BindingTask copy(Continuation completion) {
        return new ShellEffectTask((MainActivity) owner, completion, index);
    }
}
