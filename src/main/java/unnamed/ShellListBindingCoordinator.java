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

    /** The adapter the channel rows are shown in (the activity's channel list adapter). */
    public ListAdapterBase rowAdapter;

    /**
     * The channel rows for query: every channel when it is blank, else those whose name holds it
     * (case ignored), in the list's order.
     */
    public java.util.ArrayList buildRows(String query, java.util.List channels) {
        java.util.ArrayList rows = new java.util.ArrayList();
        String text = query == null ? "" : query.trim().toLowerCase(java.util.Locale.ROOT);
        for (Object row : channels) {
            if (text.isEmpty() || ((ChannelItem) row).getName().toLowerCase(java.util.Locale.ROOT).contains(text)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Takes the latest (settings, shared state) pair (ShellListCollector). */
    public void onListState(Pair state) {
        listState.setValue(state);
    }
}
