package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.teamplayer.MainActivity;
import com.example.teamplayer.R;

import kotlin.text.Regex;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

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

    /** Empties the results and the query (and the input, whose watcher then shows the history). */
    public void clearQuery() {
        query = "";
        resetResults();
        if (binding != null && binding.queryInput instanceof android.widget.TextView) {
            ((android.widget.TextView) binding.queryInput).setText("");
        }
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
        if (adapter instanceof SearchResultsAdapter) {
            ((SearchResultsAdapter) adapter).setFocusedPosition(position);
        }
    }

    public void resetResults() {
        focusedPosition = -1;
        if (adapter != null) {
            adapter.submit(new java.util.ArrayList());
        }
    }

    /** Shows the history (its queries, then the row that clears it) as the results: the search's own (showHistory). */
    public void refreshHistory() {
        if (activity.searchInputCoordinator.controller != null) {
            activity.searchInputCoordinator.controller.showHistory();
        }
    }

    // ---- The panel as the shell's actions show and hide it (ActionDispatcher 7 and 8) ----

    /** The interface theme, accent and slide style the panel is drawn with. */
    public String styleKey = "flat";
    public String styleName = "semi";
    public String transitionStyle = "fade";
    /** The panel_search views, bound to the search (a SearchController) on the first show. */
    public SearchPanelBinding panelBinding;
    /** The search of the typed text that runs now (a newer text cancels it). */
    public Job searchJob;

    public void setStyle(String key) {
        if (!key.equals(styleKey)) {
            styleKey = key;
            if (binding != null) {
                applyStyle(binding);
            }
        }
    }

    /** The panel's card background in the theme (styleKey) and accent (styleName). */
    public void applyStyle(SearchBinding views) {
        if (views.root != null) {
            ProxyBrand.applyCardBackground(views.root, styleKey, styleName, -133427692);
        }
    }

    /**
     * Builds the panel on first use (the search over the app's database, its results list, and a
     * watcher that searches each typed text, the history when it is empty; the activity's search
     * input gets it as its controller), then shows it with the history and the focus in the input.
     */
    public void show() {
        if (panelBinding == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.panel_search, container, false);
            SearchPanelBinding views = new SearchPanelBinding(view);
            QuickStartStore store = viewModel.settingsRepository;
            SearchController search = new SearchController(activity, activity.database.channelDao(), activity.database.epgDao(),
                    store, store.getUiSettings());
            SearchResultsAdapter results = new SearchResultsAdapter(search.getClickListener());
            search.binding = views;
            search.setAdapter(results);
            adapter = results;
            for (int i = 0; i < search.getSectionBackgrounds().length; i++) {
                search.getSectionBackgrounds()[i] = new GradientDrawable();
            }
            views.resultsList.setLayoutManager(new LinearLayoutManager(activity));
            views.resultsList.setAdapter(results);
            views.searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable text) {
                    search(search, text.toString().trim());
                }
            });
            panelBinding = views;
            binding = new SearchBinding(view, views.searchInput);
            applyStyle(binding);
            container.addView(view);
            activity.searchInputCoordinator.controller = search;
            CoroutineUtils.launch(scope, null, null, (coroutineScope, continuation) -> search.loadChannels((kotlin.coroutines.Continuation) continuation), 3);
        }
        visible = true;
        ViewAnimations.slideIn$default(panelBinding.root, transitionStyle, TransitionState.START, 0.0f,
                (float) dimens.getPanelWidth(), null, 8);
        SearchController search = activity.searchInputCoordinator.controller;
        if (query.isEmpty()) {
            search.showHistory();
        }
        search.activateSearch();
    }

    /** Searches text (after the search's own pause), or shows the history for an empty text. */
    public void search(SearchController search, String text) {
        query = text;
        if (searchJob != null) {
            searchJob.cancel(null);
        }
        searchJob = null;
        if (text.isEmpty()) {
            search.showHistory();
            return;
        }
        searchJob = CoroutineUtils.launch(scope, null, null,
                (coroutineScope, continuation) -> EpgLoaderKt.loadChannels(search, text, (kotlin.coroutines.Continuation) continuation), 3);
    }

    /** Hides the panel as the search input does (voice input stops, the keyboard closes). */
    public void hide() {
        visible = false;
        if (searchJob != null) {
            searchJob.cancel(null);
        }
        searchJob = null;
        activity.searchInputCoordinator.hide();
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
