/*
 * Holds the overlay's views, handed in already found, so nothing is looked up here. The
 * constructor passes the scroll view to InfoPanelBinding and keeps every view in a public final
 * field. Code that fills the overlay reads these fields directly. Because the fields are final, a
 * new binding is needed if the layout is inflated again.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The views of the channel info overlay (layout panel_channel_info): the channel, the current
 * programme with its progress and remaining time, the next programme, and the no-data text.
 * DispatchRunnable's action 11 slides its scroll view in.
 */
public final class ChannelInfoBinding extends InfoPanelBinding {
    /**
     * The same ScrollView that the constructor passes to the base class, exposed here with its
     * concrete type.
     */
    public final ScrollView root;
    public final FrameLayout progressFrame;
    public final View progressFill;
    public final View spacerNext;
    public final TextView channelGroup;
    public final TextView channelName;
    public final TextView currentDesc;
    public final TextView currentTime;
    public final TextView currentTitle;
    public final TextView nextBadge;
    public final TextView nextDesc;
    public final TextView nextTime;
    public final TextView nextTitle;
    public final TextView noData;
    public final TextView nowBadge;
    public final TextView remaining;

    /**
     * Only stores references: the caller must pass views from the same inflated panel_channel_info
     * layout, in this parameter order. Several parameters share the TextView type, so swapping two
     * of them would still compile.
     */
    public ChannelInfoBinding(ScrollView root, FrameLayout progressFrame, View progressFill, View spacerNext,
            TextView channelGroup, TextView channelName, TextView currentDesc, TextView currentTime,
            TextView currentTitle, TextView nextBadge, TextView nextDesc, TextView nextTime, TextView nextTitle,
            TextView noData, TextView nowBadge, TextView remaining) {
        // The base class receives the root first, so it and the root field refer to one view.
        super(root);
        this.root = root;
        this.progressFrame = progressFrame;
        this.progressFill = progressFill;
        this.spacerNext = spacerNext;
        this.channelGroup = channelGroup;
        this.channelName = channelName;
        this.currentDesc = currentDesc;
        this.currentTime = currentTime;
        this.currentTitle = currentTitle;
        this.nextBadge = nextBadge;
        this.nextDesc = nextDesc;
        this.nextTime = nextTime;
        this.nextTitle = nextTitle;
        this.noData = noData;
        this.nowBadge = nowBadge;
        this.remaining = remaining;
    }
}
