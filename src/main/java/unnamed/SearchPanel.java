package unnamed;

import android.view.ViewGroup;

import com.example.teamplayer.MainActivity;

import kotlin.text.Regex;
import kotlinx.coroutines.CoroutineScope;

/**
 * The search panel, made on first use by ControllerProvider (ActionDispatcher 7) in container; it
 * also draws the login QR (AsyncActionJob tasks 1 and 2) at its dimens. Other areas add their
 * members.
 */
public final class SearchPanel {
    /** A QR given as an image: "data:image/TYPE;base64," before the Base64 data. */
    public static final Regex PATTERN = new Regex("^data:image/[A-Za-z0-9.+-]+;base64,");

    public final MainActivity activity;
    public final ViewGroup container;
    public final PlayerViewModel2 viewModel;
    public final CoroutineScope scope;
    public final Dimens dimens;

    // The search as the select key drives it (KeyEventHandler): what shows and has the focus, the
    // query, the results list, the history, and what a chosen result does.
    public boolean visible;
    public boolean toolbarFocused;
    public boolean clearFocused;
    public boolean closeFocused;
    public boolean keyRowFocused;
    public SearchHistory history;
    public SearchButton closeButton;
    public BaseListAdapter adapter;
    public int focusedPosition = -1;
    public String query = "";
    public ChannelOpener channelOpener;
    public ProgramActionHandler recordAction;
    public ProgramInfoHandler infoAction;
    public SearchBinding binding;

    /** Empties the query (and the input) and the results. */
    public void clearQuery() {
        query = "";
        if (binding != null && binding.queryInput instanceof android.widget.TextView) {
            ((android.widget.TextView) binding.queryInput).setText("");
        }
        resetResults();
    }

    /** Headers take no focus. */
    public boolean isItemDisabled(int position) {
        return adapter == null || adapter.itemAt(position) instanceof HeaderItem;
    }

    /** The focus leaves the keyboard row for the input. */
    public void closeKeyRow() {
        keyRowFocused = false;
        if (binding != null) {
            binding.queryInput.requestFocus();
        }
    }

    /** The focus goes to result position. */
    public void selectItem(int position) {
        keyRowFocused = false;
        focusedPosition = position;
    }

    public void resetResults() {
        focusedPosition = -1;
        if (adapter != null) {
            adapter.submit(new java.util.ArrayList());
        }
    }

    /** Shows the history (its queries, then the row that clears it) as the results. */
    public void refreshHistory() {
        if (adapter == null || history == null) {
            return;
        }
        java.util.ArrayList rows = new java.util.ArrayList();
        for (String q : history.store.getSearchHistory()) {
            rows.add(new HistoryResult(q));
        }
        if (!rows.isEmpty()) {
            rows.add(new ClearHistoryItem());
        }
        adapter.submit(rows);
    }

    public SearchPanel(MainActivity activity, ViewGroup container, PlayerViewModel2 viewModel, CoroutineScope scope,
            Dimens dimens) {
        this.activity = activity;
        this.container = container;
        this.viewModel = viewModel;
        this.scope = scope;
        this.dimens = dimens;
        this.history = viewModel != null ? new SearchHistory(viewModel.settingsRepository, activity) : null;
    }
}
