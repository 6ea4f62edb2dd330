package unnamed;

import java.util.List;

/** The guide's programme list (a DayAdapter) as the guide flow fills it. */
public final class ChannelPlayer {
    public final DayAdapter adapter;

    public ChannelPlayer(DayAdapter adapter) {
        this.adapter = adapter;
    }

    /** Shows items (e.g. EmptyChannelList.DEFAULT while a load runs), then runs then once they show. */
    public void runWhenReady(List items, Runnable then) {
        adapter.submitList(items, then);
    }
}
