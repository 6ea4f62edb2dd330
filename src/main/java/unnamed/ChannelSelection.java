package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The channel being played, as the guide panel (selectedChannel) and the recordings list
 * (navigation) read it: the channel list's current channel (Cache.currentChannelFlow) of the view
 * model's channel list, null before the list is set.
 */
public final class ChannelSelection {
    public final StateHolder<ChannelItem> selectedChannel;
    public final StateHolder<ChannelItem> navigation;

    public ChannelSelection(PlayerViewModel2 viewModel) {
        this.selectedChannel = new StateHolder<>(new CurrentChannel(viewModel));
        this.navigation = selectedChannel;
        this.owner = viewModel;
        this.focusedIndex = new DerivedState(new CacheFlow<>(viewModel, cache -> cache.selectedIndexState, 0));
        this.categories = new DerivedState(new CacheFlow<>(viewModel, Cache::getGroupsFlow, java.util.Collections.emptyList()));
        this.channels = new DerivedState(new CacheFlow<>(viewModel, cache -> cache.itemsState, java.util.Collections.emptyList()));
        this.categoryFlow = new CacheFlow<>(viewModel, Cache::getCategoryFlow, "");
    }

    // ---- The channel list's categories and rows as the shell's panels read them (UiStateUpdater) ----

    private final PlayerViewModel2 owner;
    /** The focused row of the channel list (an Integer index). */
    public final DerivedState focusedIndex;
    /** The categories of the playlist (a List of CategoryItem). */
    public final DerivedState categories;
    /** The channels of the category shown (a List of ChannelItem). */
    public final DerivedState channels;
    private final StateFlow<String> categoryFlow;

    /** The id of the category shown; blank before one. */
    public StateFlow<String> getCategoryFlow() {
        return categoryFlow;
    }

    /** The id of the category last asked for, which may still be loading. */
    public String getRequestedCategory() {
        Cache cache = owner.playbackState;
        return cache != null ? cache.requestedCategory : "";
    }

    public void selectCategory(String id) {
        Cache cache = owner.playbackState;
        if (cache != null) {
            cache.selectCategory(id);
        }
    }

    /** Marks the category at index of categories as the selected one. */
    public void setCategoryIndex(int index) {
        Cache cache = owner.playbackState;
        if (cache != null) {
            cache.setGroupIndex(index);
        }
    }

    /** A flow of the view model's channel list, read through once the list is set (initial before). */
    private static final class CacheFlow<T> implements StateFlow<T> {
        private final PlayerViewModel2 viewModel;
        private final java.util.function.Function<Cache, StateFlow<? extends T>> select;
        private final T initial;

        CacheFlow(PlayerViewModel2 viewModel, java.util.function.Function<Cache, StateFlow<? extends T>> select, T initial) {
            this.viewModel = viewModel;
            this.select = select;
            this.initial = initial;
        }

        private StateFlow<? extends T> source() {
            Cache cache = viewModel.playbackState;
            return cache != null ? select.apply(cache) : null;
        }

        @Override
        public T getValue() {
            StateFlow<? extends T> source = source();
            return source != null ? source.getValue() : initial;
        }

        @Override
        public List<T> getReplayCache() {
            return java.util.Collections.singletonList(getValue());
        }

        @Override
        @SuppressWarnings({"rawtypes", "unchecked"})
        public Object collect(FlowCollector collector, Continuation continuation) {
            return FlowKt.flatMapLatest(viewModel.channelList, (Function2) (cache, ignored) -> cache != null
                    ? select.apply((Cache) cache) : StateFlowKt.MutableStateFlow(initial))
                    .collect(collector, continuation);
        }
    }

    /** Reads through to the channel list's current channel once the view model has the list. */
    private static final class CurrentChannel implements StateFlow<ChannelItem> {
        private final PlayerViewModel2 viewModel;

        CurrentChannel(PlayerViewModel2 viewModel) {
            this.viewModel = viewModel;
        }

        private StateFlow<ChannelItem> source() {
            Cache channels = viewModel.playbackState;
            return channels != null ? channels.getCurrentChannelFlow() : null;
        }

        @Override
        public ChannelItem getValue() {
            StateFlow<ChannelItem> source = source();
            return source != null ? source.getValue() : null;
        }

        @Override
        public List<ChannelItem> getReplayCache() {
            return java.util.Collections.singletonList(getValue());
        }

        @Override
        @SuppressWarnings({"rawtypes", "unchecked"})
        public Object collect(FlowCollector collector, Continuation continuation) {
            return FlowKt.flatMapLatest(viewModel.channelList, (Function2) (cache, ignored) -> cache != null
                    ? ((Cache) cache).getCurrentChannelFlow() : StateFlowKt.MutableStateFlow(null))
                    .collect(collector, continuation);
        }
    }
}
