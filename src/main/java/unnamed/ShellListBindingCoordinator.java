package unnamed;

import com.example.teamplayer.MainActivity;

import kotlin.Pair;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Binds the shell's lists (channels, categories, menu) to the main view model's state
 * (MainActivity.shellListBindingCoordinator); ShellLaunchContinuation starts its collectors
 * (ListBindingTask, ShellListCollector). The areas that call it add the members they use.
 */
public class ShellListBindingCoordinator {
    public final MainActivity activity;
    public final PlayerViewModel2 viewModel;
    /** The latest (settings, shared state) pair of the combined list flow; null before the first. */
    public final MutableStateFlow<Pair> listState = StateFlowKt.MutableStateFlow(null);

    public ShellListBindingCoordinator(MainActivity activity, PlayerViewModel2 viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    /** Takes the latest (settings, shared state) pair (ShellListCollector). */
    public void onListState(Pair state) {
        listState.setValue(state);
    }
}
