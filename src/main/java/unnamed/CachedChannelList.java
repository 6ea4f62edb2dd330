package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel's recordings in the order the user is arranging them (the move in the recordings
 * tab): channel is the channel's name, key the list's key in the recording store, items the
 * recordings in their new order.
 */
public final class CachedChannelList {
    public final String channel;
    public final String key;
    public final ArrayList<RecordingItem> items;

    public CachedChannelList(String channel, String key, List<RecordingItem> items) {
        this.channel = channel;
        this.key = key;
        this.items = new ArrayList<>(items);
    }
}
