package unnamed;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The channels of the view model's channel list (Cache.itemsFlow: ChannelItem rows, which are
 * ProgramInfo2) as the timer events read them, {@code state.flow}; empty before the list is set.
 */
public final class ChannelSource {
    public final DerivedState state;

    public ChannelSource(PlayerViewModel2 viewModel) {
        this.state = new DerivedState(new Items(viewModel));
    }

    /** Reads through to the channel list's items once the view model has the list. */
    private static final class Items implements StateFlow<List<ChannelItem>> {
        private final PlayerViewModel2 viewModel;

        Items(PlayerViewModel2 viewModel) {
            this.viewModel = viewModel;
        }

        private StateFlow<List<ChannelItem>> source() {
            Cache channels = viewModel.playbackState;
            return channels != null ? channels.getItemsFlow() : null;
        }

        @Override
        public List<ChannelItem> getValue() {
            StateFlow<List<ChannelItem>> source = source();
            return source != null ? source.getValue() : Collections.<ChannelItem>emptyList();
        }

        @Override
        public List<List<ChannelItem>> getReplayCache() {
            return Collections.singletonList(getValue());
        }

        @Override
        @SuppressWarnings({"rawtypes", "unchecked"})
        public Object collect(FlowCollector collector, Continuation continuation) {
            return FlowKt.flatMapLatest(viewModel.channelList, (Function2) (cache, ignored) -> cache != null
                    ? ((Cache) cache).getItemsFlow() : StateFlowKt.MutableStateFlow(Collections.emptyList()))
                    .collect(collector, continuation);
        }
    }
}
