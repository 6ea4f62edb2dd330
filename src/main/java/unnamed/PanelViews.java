/*
 * Holds a direct reference to each child view of the guide panel, so the code that fills the panel
 * reaches them without looking them up. The constructor passes the root up to PanelView and
 * assigns the other twenty-four references one to one, in parameter order. Every field is final,
 * so the set of views is fixed once built, and a changed layout needs a new instance.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The guide panel's views (layout panel_epg), named after their ids; root is the layout's root. */
public final class PanelViews extends PanelView {
    public final LinearLayout epgInfoPanel;
    public final LinearLayout epgProgramListContainer;
    /**
     * The progress frame and its fill view are kept as separate references.
     */
    public final FrameLayout flInfoProgress;
    public final View infoProgressFill;
    public final ImageView ivEpgChannelLogo;
    public final LinearLayout llArchiveInfo;
    public final LinearLayout llDayTabs;
    public final LinearLayout llInfoProgressText;
    public final RecyclerView rvEpgPrograms;
    public final ScrollView svInfoDesc;
    public final TextView tvArchiveAction;
    public final TextView tvArchiveDays;
    public final TextView tvEpgChannelGroup;
    public final TextView tvEpgChannelName;
    public final TextView tvEpgDate;
    public final TextView tvInfoBadge;
    public final TextView tvInfoCategory;
    public final TextView tvInfoDesc;
    public final TextView tvInfoMeta;
    public final TextView tvInfoPercent;
    public final TextView tvInfoPlaceholder;
    public final TextView tvInfoRemaining;
    public final TextView tvInfoTimeRange;
    public final TextView tvInfoTitle;

    /**
     * After root, the parameters follow the fields' alphabetical order. Most of them are
     * TextViews, so two swapped arguments of the same type still compile and only show up as text
     * in the wrong place.
     */
    public PanelViews(LinearLayout root, LinearLayout epgInfoPanel, LinearLayout epgProgramListContainer,
            FrameLayout flInfoProgress, View infoProgressFill, ImageView ivEpgChannelLogo, LinearLayout llArchiveInfo,
            LinearLayout llDayTabs, LinearLayout llInfoProgressText, RecyclerView rvEpgPrograms, ScrollView svInfoDesc,
            TextView tvArchiveAction, TextView tvArchiveDays, TextView tvEpgChannelGroup, TextView tvEpgChannelName,
            TextView tvEpgDate, TextView tvInfoBadge, TextView tvInfoCategory, TextView tvInfoDesc, TextView tvInfoMeta,
            TextView tvInfoPercent, TextView tvInfoPlaceholder, TextView tvInfoRemaining, TextView tvInfoTimeRange,
            TextView tvInfoTitle) {
        // The root arrives as a LinearLayout, but PanelView stores it as a plain View, so a caller
        // needing LinearLayout methods must cast it.
        super(root);
        this.epgInfoPanel = epgInfoPanel;
        this.epgProgramListContainer = epgProgramListContainer;
        this.flInfoProgress = flInfoProgress;
        this.infoProgressFill = infoProgressFill;
        this.ivEpgChannelLogo = ivEpgChannelLogo;
        this.llArchiveInfo = llArchiveInfo;
        this.llDayTabs = llDayTabs;
        this.llInfoProgressText = llInfoProgressText;
        this.rvEpgPrograms = rvEpgPrograms;
        this.svInfoDesc = svInfoDesc;
        this.tvArchiveAction = tvArchiveAction;
        this.tvArchiveDays = tvArchiveDays;
        this.tvEpgChannelGroup = tvEpgChannelGroup;
        this.tvEpgChannelName = tvEpgChannelName;
        this.tvEpgDate = tvEpgDate;
        this.tvInfoBadge = tvInfoBadge;
        this.tvInfoCategory = tvInfoCategory;
        this.tvInfoDesc = tvInfoDesc;
        this.tvInfoMeta = tvInfoMeta;
        this.tvInfoPercent = tvInfoPercent;
        this.tvInfoPlaceholder = tvInfoPlaceholder;
        this.tvInfoRemaining = tvInfoRemaining;
        this.tvInfoTimeRange = tvInfoTimeRange;
        this.tvInfoTitle = tvInfoTitle;
    }
}
