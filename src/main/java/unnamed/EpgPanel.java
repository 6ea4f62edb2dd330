/*
 * Drives the programme-guide side panel. inflateViews builds the panel_epg layout into the
 * container once and caches it in panelViews. bind (and render) fill the header, the layout
 * widths, the day tabs and the date line from an EpgViewState. updateInfo fills the details pane
 * for one EpgItem, and focusRow links the row list to that pane. Most view work is skipped while
 * panelViews is still null. currentProgram and currentTime decide which programme and which clock
 * every badge, action and progress value is measured against, and overrideActive switches both the
 * programme source and the layout mode.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.teamplayer.MainActivity;
import com.example.teamplayer.R;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import androidx.media3.exoplayer.ExoPlayer;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class EpgPanel extends ChannelListController {
    /**
     * Typeface style 1 is bold and 0 is normal; refreshDayTabs gives the selected day tab the bold
     * face and every other tab the regular one.
     */
    public static final Typeface boldTypeface = Typeface.create(Typeface.SANS_SERIF, 1);
    public static final Typeface regularTypeface = Typeface.create(Typeface.SANS_SERIF, 0);

    static {
        new DecelerateInterpolator(1.5f);
    }

    public final MainActivity activity;
    public final ViewGroup container;
    public final PlayerViewModel2 playerViewModel;
    public final Dimens dimens;
    /**
     * The programme rows' RecyclerView adapter; bind sets its archiveEnabled flag and setStyle
     * pushes the style name into it.
     */
    public final DayAdapter dayAdapter;
    /**
     * The scope for the background tasks launched by bind and by updateInfo.
     */
    public final CoroutineScope coroutineScope;
    /**
     * Stays null until inflateViews finds every required child view. showBadge, updateInfo,
     * setStyle, render and applyState check it and skip their view work while it is null.
     */
    public PanelViews panelViews;
    /**
     * The rows that currentRowIndex searches and focusRow indexes into; it starts empty and
     * setData replaces it.
     */
    public List programList;
    public EpgViewState epgState;
    /**
     * updateInfo launches its follow-up details task only while this is above zero; it starts at
     * 3.
     */
    public int detailsVisibility = 3;
    /**
     * The last details task started by updateInfo; it is cancelled before each new details update
     * and when the pane is cleared for a null item.
     */
    public Job updateJob;
    /**
     * Applied to the description text each time updateInfo fills it, so a change takes effect on
     * the next update.
     */
    public float descTextSize = 14f;
    /**
     * The delayed task that animateDetails posts 220 ms after sliding in a panel that was hidden.
     */
    public DispatchRunnable dispatchRunnable;
    public PanelListener primaryListener;
    public PanelListener secondaryListener;
    public PendingCallback pendingCallback;
    /**
     * updateInfo cancels this animator before it starts a new details task.
     */
    public ObjectAnimator progressAnimator;
    /**
     * applyStyle, bind and refreshDayTabs branch on "card", "broadcast" and "outline"; any other
     * value, including the default "flat", takes their plain branch.
     */
    public String styleName = "flat";
    /**
     * Passed with styleName to ViewStyles.applyCardBackground; setSecondaryStyle changes it.
     */
    public String weightName = "semi";
    /**
     * Incremented once per animateDetails call.
     */
    public int timerTicks;
    /**
     * The animation name handed to PanelAnimator.animate when the panel slides.
     */
    public String animationName = "fade";
    /**
     * When true, currentProgram returns overrideProgram instead of the selected channel's
     * programme, currentTime may fall back to live time, and bind lays the panel out beside the
     * channel panel instead of at the end edge.
     */
    public boolean overrideActive;
    public ProgramInfo2 overrideProgram;
    /** The programme the guide was opened for (RecordingListController.showProgram): its row is the one focused, till the panel hides. */
    public EpgItem chosenItem;

    public ControllerCallback controllerCallback;
    public ActionCallback actionCallback;
    public TabAction primaryTabAction;
    public TabAction secondaryTabAction;
    public SearchResultsView suggestionResults;
    public SearchResultsView searchResults;
    public SearchResultsView recentResults;
    public RecordingActions recordingActions;
    public SortCallbacks sortCallbacks;
    public boolean inArchive;
    public ActionCallback actionCallbackAlt;

    /**
     * Each drawable is a single shared instance. Changing its colour changes every view that
     * currently uses it, so badgeBackground, for example, serves both showBadge and the recording
     * badges in updateInfo.
     */
    public final GradientDrawable badgeBackground;
    public final GradientDrawable pendingBackground;
    public final GradientDrawable timerBackground;
    public final GradientDrawable cardBackground;
    public final GradientDrawable panelBackground;
    public final GradientDrawable dayBadgeBackground;
    public final GradientDrawable dayTabBackground;
    /**
     * Holds EmptyItemList until bind replaces it with the list of tab TextViews; refreshDayTabs
     * iterates it as an Iterable of TextView.
     */
    public Object dayTabs;

    public EpgPanel(MainActivity activity, ViewGroup viewGroup, PlayerViewModel2 playerViewModel, Dimens dimens, DayAdapter adapter, CoroutineScope coroutineScope) {
        this.activity = activity;
        this.container = viewGroup;
        this.playerViewModel = playerViewModel;
        this.dimens = dimens;
        this.dayAdapter = adapter;
        this.coroutineScope = coroutineScope;
        // viewModel and channels belong to ChannelListController. channels is set empty, so this
        // panel lists no channel rows of its own.
        this.viewModel = playerViewModel;
        this.channels = EmptyItemList.INSTANCE;
        GradientDrawable badge = new GradientDrawable();
        badge.setCornerRadius(dimens.cornerRadius());
        badgeBackground = badge;
        GradientDrawable pending = new GradientDrawable();
        pending.setCornerRadius(dimens.cornerRadius());
        pendingBackground = pending;
        GradientDrawable timer = new GradientDrawable();
        timer.setCornerRadius(dimens.cornerRadius());
        timerBackground = timer;
        GradientDrawable card = new GradientDrawable();
        card.setCornerRadius(dimens.cornerRadius());
        cardBackground = card;
        GradientDrawable panel = new GradientDrawable();
        panel.setCornerRadius(dimens.cornerRadius());
        panelBackground = panel;
        GradientDrawable dayBadge = new GradientDrawable();
        dayBadge.setCornerRadius(dimens.cornerRadius());
        dayBadgeBackground = dayBadge;
        EmptyItemList empty = EmptyItemList.INSTANCE;
        dayTabs = empty;
        // dayTabBackground gets no corner radius here; bind and refreshDayTabs set it from the
        // display density.
        dayTabBackground = new GradientDrawable();
        programList = empty;
    }

    /**
     * Truncates density times dp and clamps the result to at least 1, so a 1 dp stroke never
     * disappears. For example, density 0.75 and 1 dp give 0, which becomes 1; density 2.625 and 1
     * dp give 2; dp 0 also yields 1.
     */
    public static int dpToPx(Context context, float dp) {
        int px = (int) (context.getResources().getDisplayMetrics().density * dp);
        if (px < 1) {
            return 1;
        }
        return px;
    }

    /**
     * Does nothing before inflation. PanelUtils.badgeStyle supplies the text and colour for the
     * mode, and the colour is painted onto the shared badgeBackground.
     */
    public final void showBadge(PlaybackMode2 playbackMode2) {
        PanelViews panelViews = this.panelViews;
        if (panelViews == null) {
            return;
        }
        TextView textView = panelViews.tvInfoBadge;
        BadgeStyle badgeStyle = PanelUtils.badgeStyle(this.activity, playbackMode2);
        textView.setVisibility(View.VISIBLE);
        textView.setText(badgeStyle.text);
        textView.setTextColor(-1);
        int color = badgeStyle.color;
        this.badgeBackground.setColor(color);
        textView.setBackground(this.badgeBackground);
    }

    /**
     * Both card areas get ViewStyles backgrounds from styleName and weightName. For the three
     * named styles, the archive info row gets cardBackground and the category chip gets
     * panelBackground, each with a 1 dp stroke.
     */
    public final void applyStyle(PanelViews panelViews) {
        ViewStyles.applyCardBackground(panelViews.epgProgramListContainer, this.styleName, this.weightName, -133427692);
        ViewStyles.applyCardBackground(panelViews.epgInfoPanel, this.styleName, this.weightName, -183364580);
        String str = this.styleName;
        switch (str) {
            case "card":
                this.cardBackground.setColor(371407447);
                this.cardBackground.setStroke(dpToPx(this.activity, 1f), 863942399);
                panelViews.llArchiveInfo.setBackground(this.cardBackground);
                this.panelBackground.setColor(302780440);
                this.panelBackground.setStroke(dpToPx(this.activity, 1f), 452984831);
                panelViews.tvInfoCategory.setBackground(this.panelBackground);
                return;
            case "broadcast":
                this.cardBackground.setColor(269752866);
                this.cardBackground.setStroke(dpToPx(this.activity, 1f), 860515734);
                panelViews.llArchiveInfo.setBackground(this.cardBackground);
                this.panelBackground.setColor(135008280);
                this.panelBackground.setStroke(dpToPx(this.activity, 1f), 860515734);
                panelViews.tvInfoCategory.setBackground(this.panelBackground);
                return;
            case "outline":
                this.cardBackground.setColor(33554432);
                this.cardBackground.setStroke(dpToPx(this.activity, 1f), 1082046207);
                panelViews.llArchiveInfo.setBackground(this.cardBackground);
                this.panelBackground.setColor(33554432);
                this.panelBackground.setStroke(dpToPx(this.activity, 1f), 1082046207);
                panelViews.tvInfoCategory.setBackground(this.panelBackground);
                return;
            default:
                // Any other style name drops the stroke drawables and paints plain background
                // colours directly.
                panelViews.llArchiveInfo.setBackgroundColor(256938239);
                panelViews.tvInfoCategory.setBackgroundColor(183300084);
        }
    }

    /**
     * Returns the cached views when they exist. Otherwise it inflates without attaching, so that
     * it can check every child first and add the root to the container itself.
     */
    public final PanelViews inflateViews() {
        PanelViews p = panelViews;
        if (p != null) return p;
        View v = LayoutInflater.from(activity).inflate(R.layout.panel_epg, container, false);
        int id;
        // Before each lookup, id is set to the id being looked up. When a lookup fails, the break
        // leaves the block and the message below names exactly the view that was absent.
        missing:
        {
            id = R.id.epgInfoPanel;
            LinearLayout epgInfoPanel = (LinearLayout) ViewLookup.findChild(v, id);
            if (epgInfoPanel == null) break missing;
            // The inflated root itself serves as the panel's outer LinearLayout.
            LinearLayout root = (LinearLayout) v;
            id = R.id.epgProgramListContainer;
            LinearLayout programListContainer = (LinearLayout) ViewLookup.findChild(v, id);
            if (programListContainer == null) break missing;
            id = R.id.flInfoProgress;
            FrameLayout flInfoProgress = (FrameLayout) ViewLookup.findChild(v, id);
            if (flInfoProgress == null) break missing;
            id = R.id.infoProgressBg;
            // infoProgressBg is only checked for presence and is not kept in PanelViews.
            if (ViewLookup.findChild(v, id) == null) break missing;
            id = R.id.infoProgressFill;
            View infoProgressFill = ViewLookup.findChild(v, id);
            if (infoProgressFill == null) break missing;
            id = R.id.ivEpgChannelLogo;
            ImageView channelLogo = (ImageView) ViewLookup.findChild(v, id);
            if (channelLogo == null) break missing;
            id = R.id.llArchiveInfo;
            LinearLayout archiveInfo = (LinearLayout) ViewLookup.findChild(v, id);
            if (archiveInfo == null) break missing;
            id = R.id.llDayTabs;
            LinearLayout dayTabsLayout = (LinearLayout) ViewLookup.findChild(v, id);
            if (dayTabsLayout == null) break missing;
            id = R.id.llInfoProgressText;
            LinearLayout progressText = (LinearLayout) ViewLookup.findChild(v, id);
            if (progressText == null) break missing;
            id = R.id.rvEpgPrograms;
            RecyclerView rvPrograms = (RecyclerView) ViewLookup.findChild(v, id);
            if (rvPrograms == null) break missing;
            id = R.id.svInfoDesc;
            ScrollView infoScroll = (ScrollView) ViewLookup.findChild(v, id);
            if (infoScroll == null) break missing;
            id = R.id.tvArchiveAction;
            TextView archiveAction = (TextView) ViewLookup.findChild(v, id);
            if (archiveAction == null) break missing;
            id = R.id.tvArchiveDays;
            TextView archiveDays = (TextView) ViewLookup.findChild(v, id);
            if (archiveDays == null) break missing;
            id = R.id.tvEpgChannelGroup;
            TextView channelGroup = (TextView) ViewLookup.findChild(v, id);
            if (channelGroup == null) break missing;
            id = R.id.tvEpgChannelName;
            TextView channelName = (TextView) ViewLookup.findChild(v, id);
            if (channelName == null) break missing;
            id = R.id.tvEpgDate;
            TextView date = (TextView) ViewLookup.findChild(v, id);
            if (date == null) break missing;
            id = R.id.tvInfoBadge;
            TextView infoBadge = (TextView) ViewLookup.findChild(v, id);
            if (infoBadge == null) break missing;
            id = R.id.tvInfoCategory;
            TextView infoCategory = (TextView) ViewLookup.findChild(v, id);
            if (infoCategory == null) break missing;
            id = R.id.tvInfoDesc;
            TextView infoDesc = (TextView) ViewLookup.findChild(v, id);
            if (infoDesc == null) break missing;
            id = R.id.tvInfoMeta;
            TextView infoMeta = (TextView) ViewLookup.findChild(v, id);
            if (infoMeta == null) break missing;
            id = R.id.tvInfoPercent;
            TextView infoPercent = (TextView) ViewLookup.findChild(v, id);
            if (infoPercent == null) break missing;
            id = R.id.tvInfoPlaceholder;
            TextView infoPlaceholder = (TextView) ViewLookup.findChild(v, id);
            if (infoPlaceholder == null) break missing;
            id = R.id.tvInfoRemaining;
            TextView infoRemaining = (TextView) ViewLookup.findChild(v, id);
            if (infoRemaining == null) break missing;
            id = R.id.tvInfoTimeRange;
            TextView timeRange = (TextView) ViewLookup.findChild(v, id);
            if (timeRange == null) break missing;
            id = R.id.tvInfoTitle;
            TextView infoTitle = (TextView) ViewLookup.findChild(v, id);
            if (infoTitle == null) break missing;

            PanelViews pv = new PanelViews(
                root, epgInfoPanel,
                programListContainer, flInfoProgress,
                infoProgressFill,
                channelLogo, archiveInfo,
                dayTabsLayout, progressText,
                rvPrograms, infoScroll,
                archiveAction, archiveDays,
                channelGroup, channelName,
                date, infoBadge,
                infoCategory, infoDesc,
                infoMeta, infoPercent,
                infoPlaceholder, infoRemaining,
                timeRange, infoTitle
            );

            // A vertical linear layout with fixed size, ten cached rows and no item animator, so
            // row changes appear without change animations.
            rvPrograms.setLayoutManager(new LinearLayoutManager(rvPrograms.getContext()));
            rvPrograms.setHasFixedSize(true);
            rvPrograms.setItemViewCacheSize(10);
            rvPrograms.setItemAnimator(null);
            rvPrograms.setAdapter(dayAdapter);

            // Styles the views before the root enters the container. panelViews is assigned only
            // after that, so a failed inflation leaves it null and the next call inflates again.
            applyStyle(pv);
            container.addView(root);

            this.panelViews = pv;
            return pv;
        }
        // Reached only when a required child view is missing from the layout
        ErrorLogger.fail("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
        return null;
    }

    /**
     * When overrideActive is set, returns overrideProgram even if it is null; otherwise reads the
     * selected channel's state.
     */
    public final ProgramInfo2 currentProgram() {
        if (this.overrideActive) {
            return this.overrideProgram;
        }
        return (ProgramInfo2) this.playerViewModel.channelPanel.selectedChannel.state.getValue();
    }

    /**
     * Picks the clock used for "what is playing". When time-shifted, recordings and archive
     * context reads the playback position and other context reads live time. When not shifted, an
     * active override reads live time unless the overridden programme is the one playing and
     * playingCurrent is true; in all other cases it reads the playback position.
     */
    public final long currentTime() {
        PlayerViewModel2 pvm = this.playerViewModel;
        if (pvm.isShifted()) {
            return isLiveOrArchive() ? pvm.playbackTime() : pvm.liveTime();
        }
        if (this.overrideActive && (!isSameProgram() || !((Boolean) pvm.playingCurrent.state.getValue()).booleanValue())) {
            return pvm.liveTime();
        }
        return pvm.playbackTime();
    }

    /**
     * True on the recordings tab, or when the current programme is flagged isRecordings. It is
     * false when there is no current programme and no recordings tab.
     */
    public final boolean isLiveOrArchive() {
        EpgViewState epgViewState = this.epgState;
        if (epgViewState != null && epgViewState.isRecordingsTab) {
            return true;
        }
        ProgramInfo2 prog = currentProgram();
        return prog != null && prog.isRecordings;
    }

    /**
     * While a recording is current, matches only in recordings context and by channelKey.
     * Otherwise it compares the current programme's id with the selected channel's; without an
     * override these are the same object, so the result is true whenever a programme is selected.
     */
    public final boolean isSameProgram() {
        ProgramInfo2 prog = currentProgram();
        if (prog == null) {
            return false;
        }
        PlayerViewModel2 pvm = this.playerViewModel;
        RecordingItem recordingItem = (RecordingItem) pvm.currentRecording.state.getValue();
        if (recordingItem != null) {
            return isLiveOrArchive() && Intrinsics.areEqual(prog.channelKey, recordingItem.channelKey);
        }

        ProgramInfo2 progPanel = (ProgramInfo2) pvm.channelPanel.selectedChannel.state.getValue();
        return progPanel != null && prog.id == progPanel.id;
    }

    /**
     * Inflates if needed and notes whether the root was hidden, since visibility 0 is VISIBLE. It
     * uses the root's width, or the sum of the two panel dimensions when the root has not been
     * laid out yet (width 0), as the slide distance from the end edge.
     */
    public final void animateDetails() {
        PanelViews panelViews = inflateViews();
        View view = panelViews.root;
        int i = view.getVisibility() != 0 ? 1 : 0;
        this.timerTicks++;
        float f = view.getWidth();
        Float valueOf = Float.valueOf(f);
        if (!(f > 0.0f)) {
            valueOf = null;
        }
        float width = valueOf != null ? valueOf.floatValue() : this.dimens.resources.getDimensionPixelSize(R.dimen.panel_epg_width) + this.dimens.resources.getDimensionPixelSize(R.dimen.panel_epg_info_width);

        String animName = this.animationName;
        Float valueOf2 = Float.valueOf(width);
        PanelAnimator.animate(view, animName, SlideEdge.END, 0.0f, valueOf2, null, 72);

        // Only a panel that was hidden gets the delayed dispatch. The 220 ms delay lets the slide
        // start before that runnable acts on the panel.
        if (i != 0) {
            view.postDelayed(this.dispatchRunnable = new DispatchRunnable(panelViews, 17, this), 220L);
        }
    }

    /**
     * Stores the state and starts a background task before anything else. It returns when there is
     * no current programme, and in that case the views are not even inflated, which is why render
     * checks panelViews afterwards.
     */
    public final void bind(EpgViewState epgState) {
        this.epgState = epgState;
        PanelUtils.launch(this.coroutineScope, null, null, new BackgroundTaskCoroutine(this, null, 16), 3);
        ProgramInfo2 program = currentProgram();
        if (program == null) {
            return;
        }
        boolean z = program.isRecordings;
        String str = program.group;
        String str2 = program.logoUrl;
        String str3 = program.name;
        Integer num = epgState.recordingId;
        PanelViews panelViews = inflateViews();
        TextView tvArchiveDays = panelViews.tvArchiveDays;
        View llArchiveInfo = panelViews.llArchiveInfo;
        LinearLayout llDayTabs = panelViews.llDayTabs;
        TextView tvEpgChannelGroup = panelViews.tvEpgChannelGroup;
        View epgInfoPanel = panelViews.epgInfoPanel;
        View programListContainer = panelViews.epgProgramListContainer;
        View root = panelViews.root;
        ImageView ivChannelLogo = panelViews.ivEpgChannelLogo;
        applyStyle(panelViews);
        // Override layout: the panel starts where the channel panel ends and takes the remaining
        // width. Width comes from the container, then its measured width, then the screen width,
        // and is floored at panel_epg_width.
        if (this.overrideActive) {
            int dimensionPixelSize = this.dimens.resources.getDimensionPixelSize(R.dimen.panel_channel_width);
            int width = this.container.getWidth();
            Integer valueOf = Integer.valueOf(width);
            if (!(width > 0)) {
                valueOf = null;
            }
            int intValue = valueOf != null ? valueOf.intValue() : this.container.getMeasuredWidth();
            Integer valueOf2 = Integer.valueOf(intValue);
            if (!(intValue > 0)) {
                valueOf2 = null;
            }
            int panelWidth = (valueOf2 != null ? valueOf2.intValue() : this.container.getResources().getDisplayMetrics().widthPixels) - dimensionPixelSize;
            int minWidth = this.dimens.resources.getDimensionPixelSize(R.dimen.panel_epg_width);
            if (panelWidth < minWidth) {
                panelWidth = minWidth;
            }
            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            FrameLayout.LayoutParams layoutParams2 = layoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams : null;
            if (layoutParams2 == null) {
                layoutParams2 = new FrameLayout.LayoutParams(panelWidth, -1);
            }
            layoutParams2.width = panelWidth;
            layoutParams2.height = -1;
            layoutParams2.gravity = 8388611;
            layoutParams2.setMarginStart(dimensionPixelSize);
            root.setLayoutParams(layoutParams2);
            // The list takes 58 % and the info pane the rest. For example, 1920 px minus a 480 px
            // channel panel gives 1440; 1440 × 0.58 = 835.2 truncates to 835 for the list, leaving
            // 605 for the info pane.
            int f2 = (int) (panelWidth * 0.58f);
            programListContainer.getLayoutParams().width = f2;
            epgInfoPanel.getLayoutParams().width = panelWidth - f2;
            epgInfoPanel.setVisibility(View.VISIBLE);
            programListContainer.requestLayout();
            epgInfoPanel.requestLayout();
            root.requestLayout();
        } else {
            // Normal layout: wrap_content width, full height, gravity END with no margin, and
            // fixed dimension widths for the list and the info pane.
            ViewGroup.LayoutParams layoutParams4 = root.getLayoutParams();
            FrameLayout.LayoutParams layoutParams5 = layoutParams4 instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams4 : null;
            if (layoutParams5 == null) {
                layoutParams5 = new FrameLayout.LayoutParams(-2, -1);
            }
            layoutParams5.width = -2;
            layoutParams5.height = -1;
            layoutParams5.gravity = 8388613;
            layoutParams5.setMarginStart(0);
            root.setLayoutParams(layoutParams5);
            programListContainer.getLayoutParams().width = this.dimens.resources.getDimensionPixelSize(R.dimen.panel_epg_width);
            epgInfoPanel.getLayoutParams().width = this.dimens.resources.getDimensionPixelSize(R.dimen.panel_epg_info_width);
            epgInfoPanel.setVisibility(View.VISIBLE);
            programListContainer.requestLayout();
            epgInfoPanel.requestLayout();
            root.requestLayout();
        }
        // In override mode the channel number is prefixed with two spaces, so number 5 and name
        // "News" show "5  News".
        panelViews.tvEpgChannelName.setText(this.overrideActive ? program.number + "  " + str3 : str3);

        // The logo is hidden for a null or blank URL; otherwise the image loader gets a request
        // that targets the logo view.
        if (str2 == null || StringUtils.isBlank(str2)) {
            ivChannelLogo.setVisibility(8);
        } else {
            ivChannelLogo.setVisibility(0);
            ImageLoader loader = ViewStyles.imageLoader(ivChannelLogo.getContext());
            RequestBuilder requestBuilder = new RequestBuilder(ivChannelLogo.getContext());
            requestBuilder.data = str2;
            requestBuilder.target(ivChannelLogo);
            requestBuilder.option = LoadOption.DEFAULT;
            loader.enqueue(requestBuilder.build());
        }

        if (StringUtils.isBlank(str)) {
            tvEpgChannelGroup.setVisibility(8);
        } else {
            tvEpgChannelGroup.setVisibility(0);
            tvEpgChannelGroup.setText(str);
        }

        // The parent of the day-tab row is hidden when the programme is flagged isRecordings, and
        // shown otherwise.
        View recordingTab;
        boolean z2 = epgState.isRecordingsTab;
        ViewParent parent = llDayTabs.getParent();
        if (parent instanceof View) {
            recordingTab = (View) parent;
        } else {
            recordingTab = null;
        }
        if (recordingTab != null) {
            recordingTab.setVisibility(z ? View.GONE : View.VISIBLE);
        }
        // On the recordings tab the archive row is hidden and both of its texts are cleared.
        // Otherwise the row shows the programme's archive days when it has an archive, and stays
        // hidden when it has none.
        if (z2) {
            llArchiveInfo.setVisibility(View.GONE);
            tvArchiveDays.setText("");
            panelViews.tvArchiveAction.setText("");
        } else if (program.hasArchive()) {
            llArchiveInfo.setVisibility(View.VISIBLE);
            tvArchiveDays.setText(this.activity.getString(R.string.epg_archive_days, Integer.valueOf(program.archiveDays)));
        } else {
            llArchiveInfo.setVisibility(View.GONE);
        }
        // The adapter treats rows as archive-capable when the programme has an archive or when the
        // recordings tab is showing.
        boolean z3 = program.hasArchive() || z2;
        this.dayAdapter.archiveEnabled = z3;

        // For the three framed styles a visible logo gets the same fill and stroke that applyStyle
        // gives the category chip, plus 4 dp padding. A hidden logo and every other style clear
        // the frame.
        String str4 = this.styleName;
        switch (str4) {
            case "card":
            case "broadcast":
            case "outline":
                if (ivChannelLogo.getVisibility() == 0) {
                    String str5 = this.styleName;
                    int color = str5.equals("broadcast") ? 135008280 : str5.equals("outline") ? 33554432 : 302780440;

                    this.dayBadgeBackground.setColor(color);
                    int strokeWidth = dpToPx(this.activity, 1f);
                    int strokeColor = str5.equals("broadcast") ? 860515734 : str5.equals("outline") ? 1082046207 : 452984831;
                    this.dayBadgeBackground.setStroke(strokeWidth, strokeColor);
                    ivChannelLogo.setBackground(this.dayBadgeBackground);
                    int dpToPx = dpToPx(this.activity, 4f);
                    ivChannelLogo.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
                    break;
                } else {
                    ivChannelLogo.setBackground(null);
                    ivChannelLogo.setPadding(0, 0, 0, 0);
                    break;
                }
            default:
                ivChannelLogo.setBackground(null);
                ivChannelLogo.setPadding(0, 0, 0, 0);
                break;
        }

        // Day tabs are rebuilt only for programmes not flagged isRecordings; otherwise the
        // existing tabs and dayTabs are left as they are.
        if (!z) {
            float density = this.container.getResources().getDisplayMetrics().density;
            Iterable<EpgTabItem> iTabs = epgState.tabs;
            ArrayList<String> labels = new ArrayList<>(CollectionUtils.sizeOrDefault(iTabs));
            for (EpgTabItem tab : iTabs) {
                String label;
                if (Intrinsics.areEqual(tab, RecordingsTab.INSTANCE)) {
                    label = this.activity.getString(R.string.category_recordings);
                } else {
                    if (!(tab instanceof DayTab)) {
                        // Any other tab type stops bind here, before the old tabs are removed and
                        // before the date line is set.
                        Errors.noWhenBranch();
                        return;
                    }
                    // Offsets -1, 0 and 1 get word labels; any other offset shows the date of that
                    // day's start, for example offset 3 from the 10th of a month shows the 13th in
                    // "d MMM" form.
                    int i = ((DayTab) tab).dayOffset;
                    switch (i) {
                        case -1:
                            label = this.activity.getString(R.string.epg_yesterday);
                            break;
                        case 0:
                            label = this.activity.getString(R.string.epg_today);
                            break;
                        case 1:
                            label = this.activity.getString(R.string.epg_tomorrow);
                            break;
                        default:
                            ZoneId zoneIdSystemDefault = ZoneId.systemDefault();
                            ZonedDateTime dayStart = LocalDate.now(zoneIdSystemDefault).plusDays(i).atStartOfDay(zoneIdSystemDefault);
                            // The locale comes from DateFormats.context when it is set, otherwise
                            // from the JVM default.
                            Context localeContext = DateFormats.context;
                            Locale locale;
                            if (localeContext == null) {
                                locale = Locale.getDefault();
                            } else {
                                locale = Locale.forLanguageTag(LocaleUtils.languageTag(localeContext));
                            }
                            ConcurrentHashMap formatters = DateFormats.shortDateFormatters;
                            Object formatter = formatters.get(locale);
                            // One formatter is cached per locale. If two callers race, putIfAbsent
                            // keeps the first stored instance and the loser switches to it, so
                            // every caller ends up sharing that one.
                            if (formatter == null) {
                                formatter = DateTimeFormatter.ofPattern("d MMM", locale);
                                Object previous = formatters.putIfAbsent(locale, formatter);
                                if (previous != null) {
                                    formatter = previous;
                                }
                            }
                            label = dayStart.format((DateTimeFormatter) formatter);
                            break;
                    }
                }
                labels.add(label);
            }

            // Old tabs are removed and one TextView is created per label: 12 sp text, 12 dp by 6
            // dp padding, and a 4 dp start margin for every tab except the first. Each tab gets a
            // click listener carrying its index.
            llDayTabs.removeAllViews();
            this.dayTabBackground.setCornerRadius(8 * density);
            IndexRange indices = CollectionsUtils.indices(labels);
            ArrayList<TextView> arrayList2 = new ArrayList<>(CollectionUtils.sizeOrDefault(indices));
            Iterator it3 = indices.iterator();
            while (true) {
                IndexIterator indexIterator = (IndexIterator) it3;
                if (!indexIterator.hasNext) {
                    break;
                }
                int i2 = indexIterator.nextInt();
                LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-2, -2);
                if (i2 > 0) {
                    layoutParams6.setMarginStart((int) (4 * density));
                }
                TextView textView = new TextView(this.activity);
                textView.setText(labels.get(i2));
                textView.setTextSize(12.0f);
                int i3 = (int) (12 * density);
                int i4 = (int) (6 * density);
                textView.setPadding(i3, i4, i3, i4);
                textView.setLayoutParams(layoutParams6);
                textView.setOnClickListener(new TabClickListener(i2, 1, this));
                llDayTabs.addView(textView);
                arrayList2.add(textView);
            }
            // The new tab list must be stored before refreshDayTabs, which styles whatever dayTabs
            // holds.
            this.dayTabs = arrayList2;
            refreshDayTabs(panelViews);
        }
        TextView tvEpgDate = panelViews.tvEpgDate;
        String dateText = "";
        // The date line is empty on the recordings tab or when recordingId is null. Otherwise
        // recordingId is used as a day offset from today: 0 shows today and -2 shows the day two
        // days back, in "EEEE, d MMMM" form.
        if (!z2 && num != null) {
            ZoneId zoneIdSystemDefault2 = ZoneId.systemDefault();
            ZonedDateTime dayStart = LocalDate.now(zoneIdSystemDefault2).plusDays(num.intValue()).atStartOfDay(zoneIdSystemDefault2);
            Context localeContext = DateFormats.context;
            Locale locale;
            if (localeContext == null) {
                locale = Locale.getDefault();
            } else {
                locale = Locale.forLanguageTag(LocaleUtils.languageTag(localeContext));
            }
            ConcurrentHashMap formatters = DateFormats.longDateFormatters;
            Object formatter = formatters.get(locale);
            if (formatter == null) {
                formatter = DateTimeFormatter.ofPattern("EEEE, d MMMM", locale);
                Object previous = formatters.putIfAbsent(locale, formatter);
                if (previous != null) {
                    formatter = previous;
                }
            }
            dateText = dayStart.format((DateTimeFormatter) formatter);
        }
        tvEpgDate.setText(dateText);
    }

    /**
     * In recordings context the action is always PlayRecording. Otherwise an item on air at time
     * j, or a past one when the channel has an archive, gets OpenActions. A future item gets
     * RemoveTimer when a timer matches its channelKey and startTime, and SetTimer when none does.
     * A past item without an archive gets None.
     */
    public final ActionType resolveAction(ProgramInfo2 programInfo2, EpgItem epgItem, long j) {
        if (isLiveOrArchive()) {
            return ActionType.PlayRecording;
        }
        boolean zA = epgItem.isOnAir(j);
        boolean zB = epgItem.isPast(j);
        boolean z = !zA && !zB;
        boolean z2 = false;
        if (z) {
            Iterable timers = (Iterable) ((StateHolder) this.playerViewModel.timerStore.timers).state.getValue();
            // Timers are scanned only for future items, and a known-empty collection is not
            // iterated at all.
            if (!(timers instanceof Collection) || !((Collection) timers).isEmpty()) {
                for (Object item : timers) {
                    TimerEntry timer = (TimerEntry) item;
                    if (Intrinsics.areEqual(timer.channelKey, programInfo2.channelKey) && timer.startTime == epgItem.startTime) {
                        z2 = true;
                        break;
                    }
                }
            }
        }
        return zA ? ActionType.OpenActions : (zB && programInfo2.hasArchive()) ? ActionType.OpenActions : z2 ? ActionType.RemoveTimer : z ? ActionType.SetTimer : ActionType.None;
    }

    /** The interface theme: setStyle under the name the settings call it. */
    public final void setTheme(String theme) {
        setStyle(theme);
    }

    /**
     * Does nothing for an unchanged name. The adapter is restyled and refreshed only if its own
     * style differs, and the views are restyled only once they exist.
     */
    public final void setStyle(String str) {
        if (Intrinsics.areEqual(this.styleName, str)) {
            return;
        }
        this.styleName = str;
        DayAdapter dayAdapter = this.dayAdapter;
        if (!Intrinsics.areEqual(dayAdapter.style, str)) {
            dayAdapter.style = str;
            dayAdapter.refresh();
        }
        PanelViews panelViews = this.panelViews;
        if (panelViews != null) {
            applyStyle(panelViews);
            refreshDayTabs(panelViews);
        }
    }

    public final void updateInfo(EpgItem epgItem) {
        // Does nothing before inflation, so a details update that arrives early is dropped.
        PanelViews panelViews = this.panelViews;
        if (panelViews == null) {
            return;
        }
        TextView tvInfoCategory = panelViews.tvInfoCategory;
        TextView tvArchiveAction = panelViews.tvArchiveAction;
        View flInfoProgress = panelViews.flInfoProgress;
        View tvInfoPlaceholder = panelViews.tvInfoPlaceholder;
        View epgInfoPanel = panelViews.epgInfoPanel;
        TextView tvInfoDesc = panelViews.tvInfoDesc;
        View llInfoProgressText = panelViews.llInfoProgressText;
        TextView tvInfoMeta = panelViews.tvInfoMeta;
        TextView tvTimeRange = panelViews.tvInfoTimeRange;
        TextView tvInfoTitle = panelViews.tvInfoTitle;
        ScrollView scrollDesc = panelViews.svInfoDesc;
        TextView tvInfoBadge = panelViews.tvInfoBadge;
        epgInfoPanel.setVisibility(View.VISIBLE);
        PlayerViewModel2 playerViewModel = this.playerViewModel;
        // Live time decides on air, past and the action; currentTime decides whether this item is
        // the one being played.
        long jS = playerViewModel.liveTime();
        ExoPlaybackController player = playerViewModel.player;
        long jCurrentTime = currentTime();
        ProgramInfo2 programInfo2CurrentProgram = currentProgram();
        boolean zIsLiveOrArchive = isLiveOrArchive();
        String str;
        RecordingItem recordingItem;
        // A stored recording is looked up only in recordings context, and only with a channel key
        // and an item to match.
        if (zIsLiveOrArchive && programInfo2CurrentProgram != null && (str = programInfo2CurrentProgram.channelKey) != null && epgItem != null) {
            recordingItem = playerViewModel.recordingStore().findRecording(str, epgItem);
        } else {
            recordingItem = null;
        }

        // With no item, the pane shows just the placeholder, the running details task is cancelled
        // and the action text is cleared. In recordings context the whole info panel is hidden
        // instead.
        if (epgItem == null) {
            if (zIsLiveOrArchive) {
                epgInfoPanel.setVisibility(View.GONE);
            }
            Job job = this.updateJob;
            if (job != null) {
                job.cancel(null);
            }
            tvInfoPlaceholder.setVisibility(View.VISIBLE);
            tvInfoBadge.setVisibility(View.GONE);
            tvInfoTitle.setVisibility(View.GONE);
            tvTimeRange.setVisibility(View.GONE);
            tvInfoMeta.setVisibility(View.GONE);
            flInfoProgress.setVisibility(View.GONE);
            llInfoProgressText.setVisibility(View.GONE);
            scrollDesc.setVisibility(View.GONE);
            tvArchiveAction.setText("");
            return;
        }

        String str2 = epgItem.category;
        long j = epgItem.startTime;
        long j2 = epgItem.endTime;
        tvInfoPlaceholder.setVisibility(View.GONE);
        boolean zA = epgItem.isOnAir(jS);
        boolean zB = epgItem.isPast(jS);
        // True exactly when the item is the one playing: the programme is the same one, there is
        // no time shift outside recordings context, and start ≤ currentTime < end. For example, an
        // item from 10:00 to 11:00 with currentTime at 10:30 passes, and at 11:00 it fails.
        boolean z = !(playerViewModel.isShifted() && !isLiveOrArchive() || !isSameProgram() || jCurrentTime >= j2 || j > jCurrentTime);
        boolean z2;
        // In recordings context this is true when a current recording is on the same channel and
        // currentTime lies inside the item.
        if (isLiveOrArchive()) {
            RecordingItem current = (RecordingItem) playerViewModel.currentRecording.state.getValue();
            if (current == null) {
                z2 = false;
            } else {
                String channelKey = programInfo2CurrentProgram != null ? programInfo2CurrentProgram.channelKey : null;
                z2 = Intrinsics.areEqual(channelKey, current.channelKey) && jCurrentTime < j2 && j <= jCurrentTime;
            }
        } else {
            z2 = false;
        }

        PlaybackMode2 playbackMode2;
        // A playback mode is worked out only for the playing item outside recordings context.
        // Playback state 3 is Player.STATE_READY, so "paused" means ready but not playing, and it
        // combines with the timeshift or archive source.
        if (z && !zIsLiveOrArchive) {
            PlaybackMode source = (PlaybackMode) playerViewModel.playbackMode.state.getValue();
            ExoPlayer mediaPlayer = player.player;
            ExoPlayer readyPlayer;
            boolean paused = mediaPlayer != null && !mediaPlayer.isPlaying() && (readyPlayer = player.player) != null && readyPlayer.getPlaybackState() == 3;
            if (paused && source instanceof TimeshiftMode) {
                playbackMode2 = PlaybackMode2.TIMESHIFT_PAUSED;
            } else if (paused && source instanceof ArchiveMode) {
                playbackMode2 = PlaybackMode2.ARCHIVE_PAUSED;
            } else if (paused) {
                playbackMode2 = PlaybackMode2.PAUSED;
            } else if (source instanceof TimeshiftMode) {
                playbackMode2 = PlaybackMode2.TIMESHIFT;
            } else if (source instanceof ArchiveMode) {
                playbackMode2 = PlaybackMode2.ARCHIVE;
            } else {
                playbackMode2 = PlaybackMode2.LIVE;
            }
        } else {
            playbackMode2 = null;
        }

        boolean hasArchive = programInfo2CurrentProgram != null && programInfo2CurrentProgram.hasArchive();
        ActionType action;
        if (programInfo2CurrentProgram != null) {
            action = resolveAction(programInfo2CurrentProgram, epgItem, jS);
        } else {
            action = ActionType.None;
        }

        String str4;
        // Joins the action's label, if it is not blank, and the recording label with a bullet
        // separator. The recording label is kept only for on-air items, or for past items on a
        // channel with an archive. In recordings context the text is empty.
        if (!zIsLiveOrArchive) {
            String actionText;
            if (action == ActionType.OpenActions) {
                actionText = this.activity.getString(R.string.epg_open_actions);
            } else if (action == ActionType.RemoveTimer) {
                actionText = this.activity.getString(R.string.timer_remove);
            } else if (action == ActionType.SetTimer) {
                actionText = this.activity.getString(R.string.timer_set);
            } else {
                actionText = action == ActionType.Record ? this.activity.getString(R.string.recording_start_title) : "";
            }
            String string = this.activity.getString(R.string.recording_start_title);
            if (!epgItem.isOnAir(jS) && (!epgItem.isPast(jS) || programInfo2CurrentProgram == null || !programInfo2CurrentProgram.hasArchive())) {
                string = null;
            }
            String str5 = !StringUtils.isBlank(actionText) ? actionText : null;

            str4 = IterableUtils.joinToString(ArrayUtils.filterNotNull(new String[]{str5, string}), "  \u2022  ", null, null, null, 62);
        } else {
            str4 = "";
        }
        tvArchiveAction.setText(str4);
        // Badge precedence is: the current-recording match, then the stored recording's status,
        // then the playback mode, then on air (LIVE), then past (ARCHIVE, or "finished" without an
        // archive), then the timer badge for SetTimer or RemoveTimer. Anything left over hides the
        // badge.
        RecordingKind recordingKind = RecordingKind.ARCHIVE;
        if (z2) {
            tvInfoBadge.setVisibility(View.VISIBLE);
            tvInfoBadge.setText(this.activity.getString(R.string.recording_start_title));
            tvInfoBadge.setTextColor(-1);
            this.badgeBackground.setColor(-11497217);
            tvInfoBadge.setBackground(this.badgeBackground);
        } else if (zIsLiveOrArchive && recordingItem != null) {
            RecordingStatus recordingStatus = recordingItem.status;
            RecordingKind recordingKind2 = recordingItem.kind;
            // Status ordinal 0 shows a badge whose text and colour depend on whether the
            // recording's kind is ARCHIVE. Ordinals 1 and 2 hide the badge, 3 shows the failed
            // badge, and any other ordinal stops the update here.
            int iOrdinal = recordingStatus.ordinal();
            if (iOrdinal == 0) {
                tvInfoBadge.setVisibility(View.VISIBLE);
                tvInfoBadge.setText(recordingKind2 == recordingKind ? this.activity.getString(R.string.recording_status_archive_downloading) : this.activity.getString(R.string.recording_status_recording));
                tvInfoBadge.setTextColor(-1);
                this.badgeBackground.setColor(recordingKind2 == recordingKind ? -11497217 : -13315175);
                tvInfoBadge.setBackground(this.badgeBackground);
            } else if (iOrdinal == 1) {
                tvInfoBadge.setVisibility(View.GONE);
            } else if (iOrdinal == 2) {
                tvInfoBadge.setVisibility(View.GONE);
            } else if (iOrdinal == 3) {
                tvInfoBadge.setVisibility(View.VISIBLE);
                tvInfoBadge.setText(this.activity.getString(R.string.recording_status_failed));
                tvInfoBadge.setTextColor(-1);
                this.pendingBackground.setColor(-1096636);
                tvInfoBadge.setBackground(this.pendingBackground);
            } else {
                Errors.noWhenBranch();
                return;
            }
        } else if (playbackMode2 != null) {
            showBadge(playbackMode2);
        } else if (zA) {
            showBadge(PlaybackMode2.LIVE);
        } else if (zB) {
            if (hasArchive) {
                showBadge(PlaybackMode2.ARCHIVE);
            } else {
                tvInfoBadge.setVisibility(View.VISIBLE);
                tvInfoBadge.setText(this.activity.getString(R.string.epg_finished));
                tvInfoBadge.setTextColor(-11906968);
                this.pendingBackground.setColor(222974056);
                tvInfoBadge.setBackground(this.pendingBackground);
            }
        } else if (action != ActionType.RemoveTimer && action != ActionType.SetTimer) {
            tvInfoBadge.setVisibility(View.GONE);
        } else {
            tvInfoBadge.setVisibility(View.VISIBLE);
            tvInfoBadge.setText(this.activity.getString(R.string.timer_badge));
            tvInfoBadge.setTextColor(-11497217);
            this.timerBackground.setColor(525373695);
            tvInfoBadge.setBackground(this.timerBackground);
        }

        tvInfoTitle.setVisibility(View.VISIBLE);
        tvInfoTitle.setText(epgItem.title);
        tvTimeRange.setVisibility(View.VISIBLE);

        // Stored recordings show their duration; everything else shows the item's start and end
        // times.
        if (zIsLiveOrArchive && recordingItem != null) {
            tvTimeRange.setText(this.activity.getString(R.string.recording_duration, DateFormats.formatDuration(recordingItem.duration())));
        } else {
            tvTimeRange.setText(DateFormats.formatTimeRange(j, j2));
        }

        String meta;
        // The only meta text is the partial-recording note for a STOPPED recording; in every other
        // case the meta line is hidden.
        if (recordingItem != null) {
            StringBuilder builder = new StringBuilder();
            if (recordingItem.status == RecordingStatus.STOPPED) {
                builder.append(this.activity.getString(R.string.recording_info_partial));
            }
            meta = builder.toString();
            if (StringUtils.isBlank(meta)) {
                meta = null;
            }
        } else {
            meta = null;
        }
        tvInfoMeta.setVisibility(meta != null && !StringUtils.isBlank(meta) ? View.VISIBLE : View.GONE);
        if (meta != null && !StringUtils.isBlank(meta)) {
            tvInfoMeta.setText(meta);
        }

        // The progress clock is live time for an active non-ARCHIVE recording in recordings
        // context. Outside that context it is currentTime for the playing item and live time for
        // an on-air item; no other case shows progress.
        Long progressTime;
        if (zIsLiveOrArchive && (recordingItem != null ? recordingItem.status : null) == RecordingStatus.RECORDING && recordingItem.kind != recordingKind) {
            progressTime = jS;
        } else if (!zIsLiveOrArchive && z) {
            progressTime = jCurrentTime;
        } else if (!zIsLiveOrArchive && zA) {
            progressTime = jS;
        } else {
            progressTime = null;
        }
        if (progressTime != null) {
            float fC = epgItem.progressAt(progressTime);
            flInfoProgress.setVisibility(View.VISIBLE);
            llInfoProgressText.setVisibility(View.VISIBLE);
            // The fill is set in a posted task so that the progress frame has been laid out before
            // its width is used. The percent is truncated, so 42.9 shows "42%".
            panelViews.infoProgressFill.post(new ProgressUpdater(panelViews, fC, 0));
            panelViews.tvInfoPercent.setText(((int) fC) + "%");
            // Remaining is end minus the progress clock, in the items' own time unit; zero or less
            // clears the text. For example, an end of 11:00 with the clock at 10:45 leaves 15
            // minutes.
            long j3 = j2 - progressTime;
            TextView tvInfoRemaining = panelViews.tvInfoRemaining;
            if (j3 > 0) {
                tvInfoRemaining.setText(zIsLiveOrArchive
                        ? this.activity.getString(R.string.epg_remaining, DateFormats.formatRemaining(j3))
                        : this.activity.getString(R.string.epg_remaining, DateFormats.formatRemaining(j3)));
            } else {
                tvInfoRemaining.setText("");
            }
        } else {
            flInfoProgress.setVisibility(View.GONE);
            llInfoProgressText.setVisibility(View.GONE);
        }

        // Cancels the previous details task and scrolls the description to the top before the new
        // content is shown.
        Job job2 = this.updateJob;
        if (job2 != null) {
            job2.cancel(null);
        }
        scrollDesc.scrollTo(0, 0);
        String str6 = DateFormats.cleanDescription(epgItem.description);
        if (str6 == null || StringUtils.isBlank(str6)) {
            str6 = null;
        }
        boolean z3 = str6 == null || StringUtils.isBlank(str6);
        boolean categoryMissing = str2 == null || StringUtils.isBlank(str2);
        // With neither a description nor a category, the scroll area is hidden and the method
        // returns before any new details task starts.
        if (z3 && categoryMissing) {
            scrollDesc.setVisibility(View.GONE);
            return;
        }
        scrollDesc.setVisibility(View.VISIBLE);
        tvInfoDesc.setVisibility(z3 ? View.GONE : View.VISIBLE);
        if (!z3) {
            tvInfoDesc.setText(str6);
            tvInfoDesc.setTextSize(this.descTextSize);
        }
        tvInfoCategory.setVisibility(categoryMissing ? View.GONE : View.VISIBLE);
        if (!categoryMissing) {
            tvInfoCategory.setText(str2);
        }
        // The task and the animator are cancelled again right before a possible relaunch, so only
        // one details task runs for the latest item.
        Job job3 = this.updateJob;
        if (job3 != null) {
            job3.cancel(null);
        }
        Animator animator = this.progressAnimator;
        if (animator != null) {
            animator.cancel();
        }
        if (this.detailsVisibility > 0) {
            this.updateJob = PanelUtils.launch(this.coroutineScope, null, null, new BackgroundTaskCoroutine(this, panelViews, null, 17), 3);
        }
    }

    /**
     * The selected index comes from epgState, or 0 when there is none. Each tab gets bold text
     * when selected, and a text colour chosen by style and selection.
     */
    public final void refreshDayTabs(PanelViews panelViews) {
        int i = this.epgState != null ? this.epgState.selectedTabIndex : 0;
        String str = this.styleName;
        boolean zB = str.equals("card");
        String str2 = this.styleName;
        boolean zB2 = str2.equals("broadcast");
        String str3 = this.styleName;
        boolean zB3 = str3.equals("outline");
        Iterator it = ((Iterable) this.dayTabs).iterator();
        int i2 = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i3 = i2 + 1;
            if (i2 < 0) {
                CollectionsUtils.throwIndexOverflow();
                throw null;
            }
            TextView textView = (TextView) next;
            // Only the selected tab uses the shared dayTabBackground, so reusing one drawable is
            // enough. Unselected tabs in framed styles each get their own new drawable, and in the
            // plain style they get no background.
            boolean z = i2 == i;
            textView.setTypeface(z ? boldTypeface : regularTypeface);
            textView.setTextColor(z && zB ? -1642241 : z && zB3 ? -4729345 : z && zB2 ? -11497217 : z ? -11497217 : (zB || zB2 || zB3) ? -7827292 : -11906968);

            GradientDrawable gradientDrawable;
            if (z) {
                // Broadcast and outline use 5 dp corners, and card and plain use 8 dp. For
                // example, density 2 gives 10 px or 16 px.
                float f = (zB2 || zB3) ? 5f : 8f;

                float density = this.activity.getResources().getDisplayMetrics().density;

                this.dayTabBackground.setCornerRadius(f * density);
                int i4 = zB ? 608663764 : zB3 ? 33554432 : zB2 ? 269752866 : 525373695;

                this.dayTabBackground.setColor(i4);
                int iDpToPx = zB ? dpToPx(this.activity, 1f) : zB3 ? dpToPx(this.activity, 2f) : zB2 ? dpToPx(this.activity, 2f) : 0;
                int i5 = zB ? 1149155071 : zB3 ? -4729345 : zB2 ? -11497217 : 0;
                this.dayTabBackground.setStroke(iDpToPx, i5);
                gradientDrawable = this.dayTabBackground;
            } else if (zB || zB2 || zB3) {
                int i6;
                Context context = this.activity;
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setCornerRadius(((zB2 || zB3) ? 5f : 8f) * context.getResources().getDisplayMetrics().density);
                if (zB2) {
                    i6 = 135008280;
                } else {
                    i6 = zB3 ? 33554432 : 302780440;
                }
                gradientDrawable2.setColor(i6);
                gradientDrawable2.setStroke(dpToPx(context, 1f), zB2 ? 860515734 : zB3 ? 1082046207 : 452984831);
                gradientDrawable = gradientDrawable2;
            } else {
                gradientDrawable = null;
            }

            textView.setBackground(gradientDrawable);
            i2 = i3;
        }
        // Posts a task carrying the selected index to the tab row, so it runs after the row has
        // handled the styling changes above.
        panelViews.llDayTabs.post(new PostedTask(i, 4, panelViews));
    }

    /**
     * Only stores the state and the rows; nothing is redrawn until bind, render or focusRow runs.
     */
    public final void setData(EpgViewState epgViewState, List list) {
        this.epgState = epgViewState;
        this.programList = list;
    }

    // ---- Added: what the recordings list and the delayed focus read and call ----

    /** The list shows the recordings tab's rows (the recordings list sets it). */
    public boolean isRecordingsTab;

    /** The time the panel measures progress by (currentTime). */
    public final long currentPosition() {
        return currentTime();
    }

    /**
     * The panel's delayed focus after it slid in (DispatchRunnable 17): the programme list's focus
     * goes to currentRowIndex's row (the programme opened, else played, else on air). The panel has no channel
     * rows of its own (channels is empty), so channel is always null here.
     */
    @Override
    public void selectChannel(Channel channel) {
        focusRow(currentRowIndex());
    }

    /** The row of the programme the guide was opened for, else the one being played (at currentTime), else the one on air, else 0. */
    public final int currentRowIndex() {
        List items = this.programList;
        if (items.contains(this.chosenItem)) {
            return items.indexOf(this.chosenItem);
        }
        // For example, with rows 9–10, 10–11 and 11–12, no chosen row, the same programme, playing
        // at 9:30 and live at 10:30, index 0 is returned. With a different programme, the first
        // row on air at live time, index 1, is returned.
        long playing = currentTime();
        long now = this.playerViewModel.liveTime();
        int onAir = -1;
        for (int i = 0; i < items.size(); i++) {
            EpgItem item = (EpgItem) items.get(i);
            if (isSameProgram() && item.isOnAir(playing)) {
                return i;
            }
            if (onAir < 0 && item.isOnAir(now)) {
                onAir = i;
            }
        }
        return Math.max(onAir, 0);
    }

    /** Scrolls the programme list to the row at index, focuses it and shows its details. */
    public final void focusRow(int index) {
        // With no views, or an index outside the rows, the details pane is cleared through
        // updateInfo(null).
        PanelViews views = this.panelViews;
        if (views == null || index < 0 || index >= this.programList.size()) {
            updateInfo(null);
            return;
        }
        RecyclerView list = views.rvEpgPrograms;
        list.scrollToPosition(index);
        // Focus is requested after the scroll has been laid out, when the row's holder exists. If
        // the row is still not bound then, focus stays where it was, but the details below are
        // updated either way.
        list.post(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
            if (holder != null) {
                holder.itemView.requestFocus();
            }
        });
        updateInfo((EpgItem) this.programList.get(index));
    }

    // ---- Added: what the panel projection (PanelStateCollector) reads and sets ----

    /** The programme list a new panel starts with (empty). */
    public static final Object DEFAULT = EmptyItemList.INSTANCE;

    /**
     * Bumped on every hide of the panel: a slide-out's completion (HideCompletion) resets the panel
     * only when no later hide or show came after it.
     */
    public int animationGeneration;

    /**
     * The guide flow's handlers (GuideFlow's callbacks) the panel projection sets when it builds a
     * panel: navigation, select, long select, focus, play, record, deselect, reorder, move and
     * confirm of a recording, close, and the list's item and focus listeners.
     */
    public Object onNavigate, onSelect, onLongSelect, onFocusItem, onPlay, onRecord, onDeselect, onReorder,
            onMoveRecording, onConfirmReorder, onClose, itemListener, focusListener;

    /** A panel whose programme list is the guide player's (ChannelPlayer) list. */
    public EpgPanel(MainActivity activity, ViewGroup viewGroup, PlayerViewModel2 playerViewModel, Dimens dimens,
            ChannelPlayer player, CoroutineScope coroutineScope) {
        // Uses the guide player's adapter as the panel's row adapter.
        this(activity, viewGroup, playerViewModel, dimens, player.adapter, coroutineScope);
    }

    /** The second style name (the weight the cards are drawn with); restyles inflated views. */
    public final void setSecondaryStyle(String style) {
        // A null or unchanged name is ignored. Only applyStyle reads this name, so unlike setStyle
        // it neither refreshes the adapter nor redraws the day tabs.
        if (style == null || style.equals(this.weightName)) {
            return;
        }
        this.weightName = style;
        if (this.panelViews != null) {
            applyStyle(this.panelViews);
        }
    }

    /**
     * Shows state in the panel (tabs, header, details); with focused the list's current row takes
     * the focus afterwards.
     */
    public final void render(EpgViewState state, boolean focused) {
        bind(state);
        // bind can return before inflating when there is no current programme, so focus is moved
        // only when the views exist.
        if (focused && this.panelViews != null) {
            focusRow(currentRowIndex());
        }
    }

    /** Keeps state as the panel's and redraws its day tabs (when the views exist). */
    public final void applyState(EpgViewState state) {
        // Re-highlights the existing tabs for the new selectedTabIndex without rebuilding them; a
        // change in the number of tabs needs bind.
        this.epgState = state;
        if (this.panelViews != null) {
            refreshDayTabs(this.panelViews);
        }
    }
}
