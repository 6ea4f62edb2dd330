package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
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
            StateFlow<ChannelItem> source = source();
            return source != null ? source.collect(collector, continuation)
                    : StateFlowKt.MutableStateFlow(null).collect(collector, continuation);
        }
    }
}
