package unnamed;

import java.util.List;

/**
 * The channel list as DispatchRunnable action 17 uses it: channels (the Channel rows shown),
 * viewModel (its selectedChannelFlow is the selected row) and selectChannel, which shows the given
 * channel (null when the index is out of range).
 */
public abstract class ChannelListController {
    public List channels;
    public PlayerViewModel2 viewModel;

    public abstract void selectChannel(Channel channel);
}
