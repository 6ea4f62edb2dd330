/*
 * Drives the server picker of MainActivity. It reads the current profile, with its servers and
 * current server id, from viewModel.profileFlow, queues a chosen server in pendingServers,
 * switches the profile through the view model, and writes status and selected-server texts into
 * itemBinding. itemBinding and headerBinding may be null until bound, and each method skips the
 * view work while they are. The style strings feed ProxyBrand for card backgrounds, and hiding
 * slides the item panel and then the header out through ViewAnimations.
 */
package unnamed;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.example.teamplayer.MainActivity;
import com.example.teamplayer.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

// Panel that shows the server cards and applies the chosen server to the view model.
public final class ServerSelectorPanel {

    public final MainActivity activity;
    public final ViewGroup container;
    public final PlayerViewModel2 viewModel;
    public final CoroutineScope navigator;
    public final SortCallbacks callbacks;
    public final Dimens layoutMetrics;

    public ServerPanelBinding itemBinding;
    public MultiViewAdapter adapter;
    public PanelBinding headerBinding;
    /**
     * Cancelled by close, which tolerates either job being null.
     */
    public Job selectJob;
    public Job hideJob;

    /**
     * Index of the highlighted card among the four cards, as applyItemBackgrounds counts them.
     */
    public int selectedIndex;

    public int itemCount = 0;
    public boolean contentHidden = false;
    public boolean headerPending = false;

    /**
     * Only the first entry is applied; applyServer clears the list before adding its own entry.
     */
    public final ArrayList pendingServers = new ArrayList();
    public String animationType = "fade";
    public String itemStyle = "flat";
    public String styleName = "semi";
    public int columns = 3;

    /**
     * One drawable per card, in card order, restyled and reused on every applyItemBackgrounds
     * call.
     */
    public final GradientDrawable[] cornerDrawables = new GradientDrawable[]{
            new GradientDrawable(), new GradientDrawable(), new GradientDrawable(), new GradientDrawable()
    };
    /**
     * Set once the item corner radius has been applied to all four drawables, so the radius is
     * read from resources only once.
     */
    public boolean cornerStylesApplied = false;
    public boolean headerSlid = false;
    public final double cornerRadiusDp = 30.0;

    public ServerSelectorPanel(
            MainActivity activity,
            ViewGroup container,
            PlayerViewModel2 viewModel,
            CoroutineScope navigator,
            Dimens layoutMetrics,
            SortCallbacks callbacks) {

        this.activity = activity;
        this.container = container;
        this.viewModel = viewModel;
        this.navigator = navigator;
        this.layoutMetrics = layoutMetrics;
        this.callbacks = callbacks;
    }

    /** Whether the panel's result content is shown; each show starts with it hidden. */
    public boolean contentShown = false;

    /** The interface style key (e.g. "flat"), as setItemStyle applies it. */
    public final void setStyleKey(String key) {
        setItemStyle(key);
    }

    /** Closes the panel: the pending apply and hide jobs end and the content slides out. */
    public final void close() {
        if (selectJob != null) selectJob.cancel(null);
        if (hideJob != null) hideJob.cancel(null);
        contentShown = false;
        hideContent();
    }

    /**
     * Header and item cards get the same ProxyBrand call and arguments, so both change look
     * together when itemStyle or styleName changes.
     */
    public final void applyHeaderStyle(PanelBinding brand) {
        ProxyBrand.applyCardBackground(brand.root,
                itemStyle, styleName, -133427692);
    }

    public final void applyItemStyle(ServerPanelBinding brand) {
        ProxyBrand.applyCardBackground(brand.root,
                itemStyle, styleName, -133427692);
    }

    public final void applyPendingServer() {
        // Nothing happens when no server is queued or before the profile has loaded.
        if (pendingServers.isEmpty()) return;
        final PlayerState state = (PlayerState) kotlin.collections.CollectionsKt.first(pendingServers);
        final StreamInfo current = (StreamInfo) viewModel.profileFlow.state.getValue();
        if (current == null) return;
        // Choosing the current server only shows a notice; otherwise the profile switches and both
        // texts update. The entry stays queued either way.
        if (state.id.equals(current.currentServerId)) {
            if (itemBinding != null)
                itemBinding.statusText.setText(activity.getString(R.string.server_already_selected));
        } else {
            viewModel.switchProfile(state.id);
            if (itemBinding != null)
                itemBinding.selectedServerText.setText(CoroutineUtils.displayText(state.name));
            if (itemBinding != null)
                itemBinding.statusText.setText(activity.getString(R.string.server_applied));
        }
    }

    /** The server with id (of the account's profile) queued and applied: the server list's choice by key. */
    public final void applyServer(String id) {
        StreamInfo profile = (StreamInfo) viewModel.profileFlow.state.getValue();
        // A null profile iterates an empty list, so nothing is queued. The loop does not stop at a
        // match, so duplicate ids apply once each, and the last one stays queued.
        for (ServerInfo info : profile != null ? profile.servers : java.util.Collections.<ServerInfo>emptyList()) {
            if (info.id.equals(id)) {
                pendingServers.clear();
                // Only id and name are carried; the other fields are null and zero.
                pendingServers.add(new PlayerState(info.id, info.name, null, 0.0, 0.0));
                applyPendingServer();
            }
        }
    }

    public final void hideContent() {
        if (itemBinding == null) return;
        View cv = itemBinding.root;
        // Only a visible panel (VISIBLE is 0) is animated, but the header slide below runs
        // regardless of the panel's visibility.
        if (cv.getVisibility() == 0) {
            DecelerateInterpolator interpolator = ViewAnimations.DECELERATE_INTERPOLATOR;
            String at = animationType;
            Set set = DisplayUtils.SUPPORTED_TAGS;
            float density = DisplayUtils.density(activity);
            // Margin times density: a margin of 16 at density 2.5 gives 40.
            float startY = layoutMetrics.getMargin() * density;
            ViewAnimations.slideOutDefaults(cv, at, TransitionState.START, startY,
                    (float) layoutMetrics.getPanelWidth(), null, 96);
        }
        slideHeader();
        headerSlid = false;
    }

    public final void slideHeader() {
        if (headerBinding == null) return;
        View hv = headerBinding.root;
        if (hv.getVisibility() == 0) {
            // Uses the panel's laid-out width when the panel view exists, else the configured
            // panel width.
            int cw = (itemBinding != null && itemBinding.root != null)
                    ? itemBinding.root.getWidth()
                    : layoutMetrics.getPanelWidth();

            DecelerateInterpolator interpolator = ViewAnimations.DECELERATE_INTERPOLATOR;
            String at = animationType;
            Set set = DisplayUtils.SUPPORTED_TAGS;
            float density = DisplayUtils.density(activity);
            // The header starts below the panel: margin 16, width 300 and density 2 give 2 × 316 =
            // 632.
            float startY = density * (layoutMetrics.getMargin() + (float) cw);
            ViewAnimations.slideOutDefaults(hv, at, TransitionState.START,
                    startY,
                    (float) layoutMetrics.getPanelWidth(), null, 96);
        }
    }

    public final void refreshSelectedLabel() {
        if (itemBinding == null) return;
        final StreamInfo stream = (StreamInfo) viewModel.profileFlow.state.getValue();
        if (stream == null) return;
        ServerInfo match = null;
        // Takes the first server whose id is the current one; with no match the label shows a
        // dash.
        for (Iterator it = stream.servers.iterator(); it.hasNext(); ) {
            final ServerInfo info = (ServerInfo) it.next();
            if (info.id.equals(stream.currentServerId)) {
                match = info;
                break;
            }
        }
        itemBinding.selectedServerText.setText((match != null) ? CoroutineUtils.displayText(match.name) : "—");
    }

    public final void setItemStyle(String s) {
        // Throws NullPointerException on a null style; an unchanged style returns without
        // redrawing anything.
        s.getClass();
        if (!Intrinsics.areEqual(itemStyle, s)) {
            itemStyle = s;
            // The adapter gets the new style before refresh so its rows redraw with it; the
            // header, panel and card backgrounds follow.
            if (adapter != null) {
                adapter.style = s;
            }
            if (adapter != null) adapter.refresh();
            if (itemBinding != null) applyItemStyle(itemBinding);
            if (headerBinding != null) applyHeaderStyle(headerBinding);
            if (itemBinding != null) applyItemBackgrounds();
        }
    }

    public final void applyItemBackgrounds() {
        if (itemBinding == null) return;
        if (!cornerStylesApplied) {
            float itemRadius = layoutMetrics.resources.getDimension(R.dimen.corner_radius_item);
            for (GradientDrawable gd : cornerDrawables) gd.setCornerRadius(itemRadius);
            cornerStylesApplied = true;
        }
        java.util.List cards = ArraysKt.toList(new LinearLayout[]{
                itemBinding.firstCard, itemBinding.secondCard, itemBinding.thirdCard, itemBinding.fourthCard
        });
        // The index advances for hidden cards too, so it keeps matching selectedIndex.
        int i = 0;
        for (Iterator iter = cards.iterator(); iter.hasNext(); i++) {
            final LinearLayout card = (LinearLayout) iter.next();
            if (card.getVisibility() != 0) continue;
            // The card whose index equals selectedIndex is drawn in its selected form.
            boolean isAc = (i == selectedIndex);
            GradientDrawable bg = cornerDrawables[i];
            ProxyBrand.applyItemStyle(card, bg,
                    itemStyle, isAc, false, false,
                    0f, 150994943, 1f, 0, 0, 1f, 1031536);
            card.setBackground(bg);
        }
    }
}
