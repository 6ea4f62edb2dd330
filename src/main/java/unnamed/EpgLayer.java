package unnamed;

import android.widget.FrameLayout;

import com.example.teamplayer.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * The home screen's guide layer as DispatchRunnable action 28 reads it: channelAdapter is the
 * programme list's MultiViewAdapter, appState the PlayerViewModel2 whose nextProgramFlow names the
 * row to focus. HomePresenter builds it over contentFrame; isExpanded is its mode and boundItem
 * the item it shows, which bindItem (re)binds. As a PanelLayer its list shows the programme adapter.
 */
public class EpgLayer extends PanelLayer {
    public Object channelAdapter;
    public Object appState;
    public DataStoreHolder settings;
    public ChannelAdapter channels;
    public ScreenStateHolder isEpgVisible;
    public ScreenStateHolder onChannelSwitchRequest;
    public Function0 callback;
    public boolean isExpanded;
    public Object boundItem;

    public EpgLayer() {
    }

    public EpgLayer(MainActivity activity, FrameLayout container, PlayerViewModel2 appState, CoroutineScope scope,
            DataStoreHolder settings, ChannelAdapter channels, MultiViewAdapter programAdapter,
            ScreenStateHolder isEpgVisible, ScreenStateHolder onChannelSwitchRequest, Function0 callback) {
        this.activity = activity;
        this.container = container;
        this.appState = appState;
        this.viewModel = appState;
        this.scope = scope;
        this.settings = settings;
        this.channels = channels;
        this.channelAdapter = programAdapter;
        this.adapter = programAdapter;
        this.dimensions = new Dimens(activity.getResources());
        this.isEpgVisible = isEpgVisible;
        this.onChannelSwitchRequest = onChannelSwitchRequest;
        this.callback = callback;
    }

    /** Binds item and redraws the programme list in the current mode. */
    public void bindItem(Object item) {
        boundItem = item;
        if (channelAdapter instanceof MultiViewAdapter) {
            ((MultiViewAdapter) channelAdapter).notifyDataSetChanged();
        }
    }

    // ---- The channels panel as the settings and the UI events reach it (UiStateUpdater) ----

    /** The category list beside the channel list; the activity sets its onPick. */
    public CategoryAdapter categoryAdapter = new CategoryAdapter(null);
    /** Whether the channel list is loading (a Boolean): while the playlist refreshes. */
    public ValueSource busyState = () -> viewModel != null && Boolean.TRUE.equals(viewModel.isRefreshing.getValue());
    /** The channel list's views (root: the panel with its list) and the category list's; null until built. */
    public ControllerProvider channelHolder;
    public PanelView categoryView;
    /** The interface theme and accent the lists are drawn in. */
    public String theme = "flat";
    public String accent = "semi";

    public void styleChannelHolder(ControllerProvider holder) {
        if (holder.root != null) {
            ProxyBrand.applyCardBackground((android.view.View) holder.root, theme, accent, StyledPanel.PANEL_COLOR);
        }
    }

    public void styleCategoryView(PanelView view) {
        ProxyBrand.applyCardBackground(view.root, theme, accent, StyledPanel.PANEL_COLOR);
    }

    /** The channel row at index took the focus: it becomes the list's selected row. */
    public void onChannelFocused(int index) {
        Cache list = viewModel != null ? viewModel.playbackState : null;
        if (list != null) {
            list.setChannelIndex(index);
        }
        if (channels != null) {
            channels.select(index);
        }
    }

    /** The channel list's holder once its views are built (null before), to be shown. */
    public ControllerProvider visibleChannelHolder() {
        ControllerProvider holder = channelHolder;
        return holder != null && holder.root != null ? holder : null;
    }

    /** Puts the current categories and channels in both lists, with the selected ones highlighted. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void refreshList() {
        ChannelSelection state = viewModel.channelState;
        if (channels != null) {
            channels.submitList((java.util.List) state.channels.getValue());
            channels.select(((Number) state.focusedIndex.getValue()).intValue());
        }
        java.util.List categories = (java.util.List) state.categories.getValue();
        categoryAdapter.submitList(categories);
        // The selected category (the keys' group index: the one OK opens) is marked and scrolled to.
        int selected = viewModel.playbackState != null ? viewModel.playbackState.getSelectedGroupIndexFlow().getValue() : -1;
        categoryAdapter.selectedPosition = selected;
        categoryAdapter.refresh();
        if (binding != null && selected >= 0) binding.list.scrollToPosition(selected);
    }

    /** Shows the channel list in holder's list view. */
    public void bindChannels(ControllerProvider holder) {
        androidx.recyclerview.widget.RecyclerView list = SidePanel.findList((android.view.View) holder.root);
        if (list != null && channels != null && list.getAdapter() != channels) {
            list.setAdapter(channels);
        }
    }

    /** The channel panel's view (channelHolder's root) once it is built, else the layer's own. */
    @Override
    public android.view.View getPanelView() {
        return channelHolder != null && channelHolder.root != null ? (android.view.View) channelHolder.root : super.getPanelView();
    }

    /** The channel panel's views (holder) become this layer's channel list, styled and bound. */
    @Override
    public void attachPanel(ControllerProvider holder) {
        super.attachPanel(holder);
        channelHolder = holder;
        styleChannelHolder(holder);
        bindChannels(holder);
    }

    /** Scrolls holder's list to the focused channel and gives that row the focus. */
    public void restoreFocus(ControllerProvider holder) {
        androidx.recyclerview.widget.RecyclerView list = SidePanel.findList((android.view.View) holder.root);
        if (list == null) {
            return;
        }
        int index = ((Number) viewModel.channelState.focusedIndex.getValue()).intValue();
        if (index < 0 || list.getAdapter() == null || index >= list.getAdapter().getItemCount()) {
            list.requestFocus();
            return;
        }
        list.scrollToPosition(index);
        list.post(() -> {
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(index);
            if (row != null) {
                row.itemView.requestFocus();
            } else {
                list.requestFocus();
            }
        });
    }
}
