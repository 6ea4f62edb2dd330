/*
 * Builds, styles and fills the on-screen display laid over the video in container. inflateLayout
 * picks a layout from styleMode and the size mode, rebuilds the view only when size, style or view
 * changed, binds its subviews into badgeViews and colors them per style. It then shows
 * currentProgram or empty info and launches the update job when none is active. showProgram binds
 * an OsdState built by infoBuilder from the cached guide entry, and may launch an AdjacentEpgTask
 * and a fetch job. showProgram, showEmptyInfo, showBriefly and hide do nothing until inflateLayout
 * has created osdView.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.teamplayer.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OsdController {
    public final FrameLayout container;
    public final PlayerViewModel2 playerViewModel;
    public final CoroutineScope scope;
    public final LayoutInflater inflater;
    public final TeamPlayClient dataSource;

    public final Dimens dimens;
    public final OsdBuilder infoBuilder;
    public final OsdViewHolder badgeViews;

    /**
     * Null until the first inflateLayout; replaced on each rebuild.
     */
    public View osdView;
    /**
     * Empty until the first inflateLayout, which is how setStyleMode tells that no layout exists
     * yet.
     */
    public String sizeMode = "";
    public String styleMode = "classic";
    /**
     * Style the current view was built with; when it differs from styleMode, inflateLayout
     * rebuilds even at the same size.
     */
    public String lastStyleMode = "";
    /**
     * "semi" and "opaque" draw a rounded panel behind the content; any other value shows the
     * gradient view instead (see updateLayout).
     */
    public String backgroundMode = "transparent";

    /**
     * updateTime is zeroed before each update job launch; loadCurrentTitle zeroes lastUpdate.
     */
    public long updateTime, lastUpdate;
    /** The programme title sync's baseline (StatusSyncJob.syncProgramTitle): the channel title and programme start. */
    public String lastProgramTitle;
    public long lastProgramStart;
    /**
     * Program last shown, kept so a rebuilt layout can show it again; showEmptyInfo clears it.
     */
    public ProgramInfo2 currentProgram;
    public String currentTitle;
    /**
     * updateJob and fetchJob are cancelled and nulled by cancelJobs; fetchJob holds only the
     * latest fetch, since showProgram cancels the previous one first.
     */
    public Job pendingJob, updateJob, fetchJob;
    /**
     * 16 dp in pixels, e.g. 32 px at density 2.0.
     */
    public final float defaultCornerRadius;
    /**
     * Same base color as the panel at alpha 0xF8 (opaque mode) and 0x99 (semi mode).
     */
    public final int opaqueBackground;
    public final int translucentBackground;
    /**
     * One drawable per role, reused across rebuilds: each styleDrawable call restyles the same
     * instance, which views keep as their background.
     */
    public final GradientDrawable bgDrawable;
    public final GradientDrawable dotDrawable;
    public final GradientDrawable labelDrawable;
    public final GradientDrawable nextDrawable;
    public final GradientDrawable progressDrawable;
    public final GradientDrawable progressFillDrawable;

    public OsdController(FrameLayout container, PlayerViewModel2 playerViewModel, CoroutineScope scope, LayoutInflater inflater, TeamPlayClient teamPlayClient) {
        this.container = container;
        this.playerViewModel = playerViewModel;
        this.scope = scope;
        this.inflater = inflater;
        this.dataSource = teamPlayClient;
        this.dimens = new Dimens(container.getResources());
        this.infoBuilder = new OsdBuilder(playerViewModel, teamPlayClient, container.getContext());
        this.badgeViews = new OsdViewHolder(container, dimens);
        this.defaultCornerRadius = container.getResources().getDisplayMetrics().density * 16.0f;
        this.opaqueBackground = 0xF80C0E14;
        this.translucentBackground = 0x990C0E14;
        this.bgDrawable = new GradientDrawable();
        this.dotDrawable = new GradientDrawable();
        this.labelDrawable = new GradientDrawable();
        this.nextDrawable = new GradientDrawable();
        this.progressDrawable = new GradientDrawable();
        this.progressFillDrawable = new GradientDrawable();
    }

    /** The OSD's data source, whose guide the home screen prefetches (HomePresenter.startLoading). */
    public final TeamPlayClient prefetcher() {
        return dataSource;
    }

    /** The OSD's guide data as StatusSyncJob reads it: the info builder. */
    public final OsdBuilder getEpgManager() {
        return infoBuilder;
    }

    // Replaces the alpha channel of the color, clamped to 0..255.
    public static int withAlpha(int color, int alpha) {
        // coerceIn keeps alpha in 0..255 before it is shifted into the top byte:
        // withAlpha(0xF80C0E14, 168) gives 0xA80C0E14, and an alpha of 300 is treated as 255.
        return (color & 0x00FFFFFF) | (RangesKt.coerceIn(alpha, 0, 255) << 24);
    }

    /**
     * Callers that want no border pass stroke width 0 and color 0, which is fully transparent.
     */
    public static void styleDrawable(GradientDrawable drawable, int fill, float radius, int strokeWidth, int strokeColor) {
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fill);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
    }

    /**
     * Applies padding, margins and the background to the content row of the current view; either
     * view may be null (no view yet, or the layout lacks that id), and each step checks.
     */
    public final void updateLayout() {
        View view = osdView;
        View vGradient = view != null ? view.findViewById(R.id.vOsdGradientBg) : null;
        View view2 = osdView;
        LinearLayout llContent = view2 != null ? (LinearLayout) view2.findViewById(R.id.llOsdContent) : null;

        // Size mode decides side and bottom padding: compact 32/20 dp, large 48/36 dp, anything
        // else 40/24 dp; these values are used only in the gradient branch.
        int padSide = Intrinsics.areEqual(sizeMode, "compact") ? dimens.dp(32) : Intrinsics.areEqual(sizeMode, "large") ? dimens.dp(48) : dimens.dp(40);
        int padBottom = Intrinsics.areEqual(sizeMode, "compact") ? dimens.dp(20) : Intrinsics.areEqual(sizeMode, "large") ? dimens.dp(36) : dimens.dp(24);

        // Panel mode hides the gradient and gives the content row a rounded fill whose corner
        // depends on style: broadcast 12 dp, outline 18 dp, others the 16 dp default.
        if (Intrinsics.areEqual(backgroundMode, "semi") || Intrinsics.areEqual(backgroundMode, "opaque")) {
            if (vGradient != null) vGradient.setVisibility(View.GONE);
            if (llContent != null) {
                float radius = Intrinsics.areEqual(styleMode, "broadcast") ? dimens.dp(12) : Intrinsics.areEqual(styleMode, "outline") ? dimens.dp(18) : defaultCornerRadius;
                // Outline uses the panel color at alpha 232 (opaque) or 168 (semi) plus a blue
                // border at alpha 136; other styles pick the opaque or translucent fill with no
                // border.
                styleDrawable(bgDrawable,
                        (Intrinsics.areEqual(styleMode, "outline") ? withAlpha(0xF80C0E14, Intrinsics.areEqual(backgroundMode, "opaque") ? 232 : 168) : (Intrinsics.areEqual(backgroundMode, "opaque") ? opaqueBackground : translucentBackground)), radius,
                        (Intrinsics.areEqual(styleMode, "outline") ? dimens.strokeWidth() : 0), (Intrinsics.areEqual(styleMode, "outline") ? withAlpha(0xFF5090FF, 136) : 0));
                llContent.setBackground(bgDrawable);

                // Margins and padding are per style; outline and classic both use 20 dp horizontal
                // padding.
                int margin = Intrinsics.areEqual(styleMode, "broadcast") ? dimens.dp(24) : Intrinsics.areEqual(styleMode, "outline") ? dimens.dp(28) : dimens.dp(32);
                int marginBottom = Intrinsics.areEqual(styleMode, "broadcast") ? dimens.dp(18) : Intrinsics.areEqual(styleMode, "outline") ? dimens.dp(16) : dimens.dp(20);
                int padH = Intrinsics.areEqual(styleMode, "broadcast") ? dimens.dp(18) : Intrinsics.areEqual(styleMode, "outline") ? dimens.dp(20) : dimens.dp(20);
                int padTop = Intrinsics.areEqual(styleMode, "broadcast") ? dimens.dp(12) : Intrinsics.areEqual(styleMode, "outline") ? dimens.dp(14) : dimens.dp(16);
                int padBottom2 = Intrinsics.areEqual(styleMode, "broadcast") ? dimens.dp(14) : Intrinsics.areEqual(styleMode, "outline") ? dimens.dp(16) : dimens.dp(18);
                // Margins apply only when the row's params are FrameLayout params; padding is set
                // either way.
                if (llContent.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) llContent.getLayoutParams();
                    lp.setMarginStart(margin); lp.setMarginEnd(margin); lp.bottomMargin = marginBottom;
                    llContent.setLayoutParams(lp);
                }
                llContent.setPadding(padH, padTop, padH, padBottom2);
            }
        } else {
            // Gradient mode: only outline keeps a bordered panel, with a near-transparent fill
            // (alpha 8) and a border at alpha 114, inset 24 dp at the sides and 12 dp at the
            // bottom; other styles get no background and no margins.
            if (vGradient != null) vGradient.setVisibility(View.VISIBLE);
            if (vGradient != null) vGradient.setBackgroundResource(R.drawable.osd_gradient_bg_tall);
            if (llContent != null) {
                if (Intrinsics.areEqual(styleMode, "outline")) {
                    styleDrawable(bgDrawable, withAlpha(0xF80C0E14, 8), dimens.dp(18), dimens.strokeWidth(), withAlpha(0xFF5090FF, 114));
                    llContent.setBackground(bgDrawable);
                } else {
                    llContent.setBackground(null);
                }
                if (llContent.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) llContent.getLayoutParams();
                    lp.setMarginStart(Intrinsics.areEqual(styleMode, "outline") ? dimens.dp(24) : 0);
                    lp.setMarginEnd(Intrinsics.areEqual(styleMode, "outline") ? dimens.dp(24) : 0);
                    lp.bottomMargin = Intrinsics.areEqual(styleMode, "outline") ? dimens.dp(12) : 0;
                    llContent.setLayoutParams(lp);
                }
                // Top padding is 12 dp for outline and 0 otherwise.
                llContent.setPadding(padSide, Intrinsics.areEqual(styleMode, "outline") ? dimens.dp(12) : 0, padSide, padBottom);
            }
        }
    }

    /**
     * Takes the title of the current channel value, or null when there is none, and zeroes
     * lastUpdate.
     */
    public final void loadCurrentTitle() {
        ProgramInfo2 program = (ProgramInfo2) playerViewModel.playbackState.currentChannel.flow.getValue();
        currentTitle = program != null ? program.title : null;
        lastUpdate = 0L;
    }

    public final void setStyleMode(final String sMode) {
        // An equal style is a no-op. With a view and a known size the layout is rebuilt at once,
        // because inflateLayout sees lastStyleMode differ; otherwise the style applies at the next
        // inflateLayout.
        if (!Intrinsics.areEqual(styleMode, sMode)) {
            styleMode = sMode;
            if (osdView != null && !StringsKt.isBlank(sizeMode)) {
                inflateLayout(sizeMode);
            }
        }
    }

    public final void inflateLayout(String mode) {
        int layoutRes;
        // Broadcast has its own three layouts and every other style shares the classic ones; any
        // mode besides "compact" and "large" maps to the standard layout, e.g. "xl" gives
        // osd_standard.
        if (Intrinsics.areEqual(styleMode, "broadcast")) {
            layoutRes = mode.equals("compact") ? R.layout.osd_broadcast_compact : mode.equals("large") ? R.layout.osd_broadcast_large : R.layout.osd_broadcast_standard;
        } else {
            layoutRes = mode.equals("compact") ? R.layout.osd_compact : mode.equals("large") ? R.layout.osd_large : R.layout.osd_standard;
        }
        // Rebuild when the size mode or style changed or no view exists; calling again with the
        // same mode and style keeps the view and only refreshes the content when the update job is
        // not running.
        boolean changed = !mode.equals(sizeMode) || osdView == null || !Intrinsics.areEqual(lastStyleMode, styleMode);
        if (changed) {
            // Stops the update and fetch jobs and the holder's animators before the old view goes;
            // the update job is relaunched at the end of this method.
            cancelJobs();
            container.removeAllViews();
            // Inflated with the container for layout params but not attached, then added once the
            // old views are gone.
            View inflated = inflater.inflate(layoutRes, container, false);
            container.addView(inflated);
            osdView = inflated;
            sizeMode = mode;
            lastStyleMode = styleMode;
            View view = osdView;
            // findViewById gives null for ids a layout lacks, so every later use of these fields
            // is null-checked.
            badgeViews.badgeLayout = (LinearLayout) view.findViewById(R.id.llOsdBadge);
            badgeViews.badgeLabel = (TextView) view.findViewById(R.id.tvOsdBadgeLabel);
            badgeViews.badgeDot = view.findViewById(R.id.vBadgeDot);
            badgeViews.progressFill = view.findViewById(R.id.vOsdProgressFill);
            View track = view.findViewById(R.id.flOsdProgressTrack);
            badgeViews.progressTrack = track;
            // The track's first child becomes the progress background only when the track is a
            // FrameLayout; otherwise it is null.
            FrameLayout trackGroup = track instanceof FrameLayout ? (FrameLayout) track : null;
            badgeViews.progressBackground = trackGroup != null ? trackGroup.getChildAt(0) : null;
            badgeViews.seekTime = (TextView) view.findViewById(R.id.tvOsdSeekTime);
            badgeViews.timeRemain = (TextView) view.findViewById(R.id.tvOsdTimeRemain);
            badgeViews.programTitle = (TextView) view.findViewById(R.id.tvOsdProgTitle);
            badgeViews.timeStart = (TextView) view.findViewById(R.id.tvOsdTimeStart);
            badgeViews.timeEnd = (TextView) view.findViewById(R.id.tvOsdTimeEnd);
            badgeViews.programRow = view.findViewById(R.id.llOsdProgRow);
            badgeViews.nextPanel = view.findViewById(R.id.llOsdNext);
            badgeViews.nextTitle = (TextView) view.findViewById(R.id.tvOsdNextTitle);
            badgeViews.nextTime = (TextView) view.findViewById(R.id.tvOsdNextTime);
            badgeViews.hintsLayout = (LinearLayout) view.findViewById(R.id.llOsdHints);
            badgeViews.audioBadge = (LinearLayout) view.findViewById(R.id.llOsdAudioBadge);
            badgeViews.audioLanguage = (TextView) view.findViewById(R.id.tvOsdAudioLang);
            badgeViews.resolutionBadge = (TextView) view.findViewById(R.id.tvOsdResBadge);
            badgeViews.fpsBadge = (TextView) view.findViewById(R.id.tvOsdFpsBadge);
            badgeViews.videoDecoderBadge = (TextView) view.findViewById(R.id.tvOsdVideoDecoderBadge);
            badgeViews.audioDecoderBadge = (TextView) view.findViewById(R.id.tvOsdAudioDecoderBadge);
            badgeViews.logoContainer = (FrameLayout) view.findViewById(R.id.flOsdLogoContainer);
            badgeViews.logo = (ImageView) view.findViewById(R.id.ivOsdLogo);
            badgeViews.channelNumber = (TextView) view.findViewById(R.id.tvOsdNum);
            badgeViews.channelName = (TextView) view.findViewById(R.id.tvOsdName);
            badgeViews.channelGroup = (TextView) view.findViewById(R.id.tvOsdGroup);
            badgeViews.sizeMode = sizeMode;
            badgeViews.styleMode = styleMode;
            // Runs after sizeMode and lastStyleMode are updated, since the padding reads sizeMode.
            updateLayout();

            // Logo container: broadcast and outline get bordered rounded boxes at 10 and 12 dp;
            // classic gets a faint white fill with the size's corner radius and no border.
            if (badgeViews.logoContainer != null) {
                if (Intrinsics.areEqual(styleMode, "broadcast")) {
                    styleDrawable(dotDrawable, 0x24080B14, dimens.dp(10), dimens.strokeWidth(), withAlpha(0xFF5090FF, 69));
                } else if (Intrinsics.areEqual(styleMode, "outline")) {
                    styleDrawable(dotDrawable, withAlpha(0xF80C0E14, 12), dimens.dp(12), dimens.strokeWidth(), withAlpha(0xFF5090FF, 136));
                } else {
                    styleDrawable(dotDrawable, 0x12FFFFFF, dimens.cornerRadius(sizeMode), 0, 0);
                }
                badgeViews.logoContainer.setBackground(dotDrawable);
            }
            // Channel number: broadcast shows white text on solid blue; outline and classic show
            // blue text, outline with a border, classic with a per-size corner dimension.
            if (badgeViews.channelNumber != null) {
                if (Intrinsics.areEqual(styleMode, "broadcast")) {
                    badgeViews.channelNumber.setTextColor(0xFFFFFFFF);
                    styleDrawable(labelDrawable, 0xFF5090FF, dimens.dp(10), 0, 0);
                } else if (Intrinsics.areEqual(styleMode, "outline")) {
                    badgeViews.channelNumber.setTextColor(0xFF5090FF);
                    styleDrawable(labelDrawable, withAlpha(0xFF5090FF, 8), dimens.dp(12), dimens.strokeWidth(), withAlpha(0xFF5090FF, 160));
                } else {
                    badgeViews.channelNumber.setTextColor(0xFF5090FF);
                    Resources resources = dimens.resources;
                    styleDrawable(labelDrawable, 0x1F5090FF,
                            sizeMode.equals("compact") ? resources.getDimension(R.dimen.osd_compact_dot_corner)
                                    : sizeMode.equals("large") ? resources.getDimension(R.dimen.osd_large_dot_corner)
                                    : resources.getDimension(R.dimen.osd_standard_dot_corner), 0, 0);
                }
                badgeViews.channelNumber.setBackground(labelDrawable);
            }

            // Text colors per style, e.g. the channel group is 0x99FFFFFF for broadcast,
            // 0xB3D8EAFF for outline and 0x66FFFFFF otherwise.
            int primary = Intrinsics.areEqual(styleMode, "broadcast") ? 0xFFF4F7FF : 0xEAFFFFFF;
            int secondary = Intrinsics.areEqual(styleMode, "broadcast") ? 0x99FFFFFF : (Intrinsics.areEqual(styleMode, "outline") ? 0xB3D8EAFF : 0x66FFFFFF);
            int epgTime = Intrinsics.areEqual(styleMode, "broadcast") ? 0xA6FFFFFF : (Intrinsics.areEqual(styleMode, "outline") ? 0xB8D8EAFF : 0x80FFFFFF);
            int timeRemain = Intrinsics.areEqual(styleMode, "broadcast") ? 0xD9FFFFFF : (Intrinsics.areEqual(styleMode, "outline") ? 0xFFF4FBFF : 0xCCFFFFFF);
            int textSec = Intrinsics.areEqual(styleMode, "outline") ? 0xFFF4FBFF : 0xF0FFFFFF;

            if (badgeViews.channelName != null) { badgeViews.channelName.setTextColor(0xFFFFFFFF); badgeViews.channelName.setLetterSpacing(Intrinsics.areEqual(styleMode, "outline") ? 0.03f : 0f); }
            if (badgeViews.channelGroup != null) badgeViews.channelGroup.setTextColor(secondary);
            if (badgeViews.programTitle != null) badgeViews.programTitle.setTextColor(primary);
            if (badgeViews.seekTime != null) badgeViews.seekTime.setTextColor(0xDDFFFFFF);
            if (badgeViews.timeStart != null) badgeViews.timeStart.setTextColor(epgTime);
            if (badgeViews.timeEnd != null) badgeViews.timeEnd.setTextColor(epgTime);
            if (badgeViews.timeRemain != null) badgeViews.timeRemain.setTextColor(timeRemain);
            if (badgeViews.nextTitle != null) badgeViews.nextTitle.setTextColor(Intrinsics.areEqual(styleMode, "outline") ? 0xFFDDEEFF : 0xB3FFFFFF);
            if (badgeViews.nextTime != null) badgeViews.nextTime.setTextColor(Intrinsics.areEqual(styleMode, "outline") ? 0xFF9FB9D8 : 0x66FFFFFF);
            if (badgeViews.badgeLabel != null) badgeViews.badgeLabel.setTextColor(0xFFFFFFFF);
            // The five badge texts share one color; any missing from the layout is skipped.
            TextView[] badgeTexts = {badgeViews.resolutionBadge, badgeViews.fpsBadge, badgeViews.videoDecoderBadge, badgeViews.audioDecoderBadge, badgeViews.audioLanguage};
            for (TextView tv : badgeTexts) { if (tv != null) tv.setTextColor(textSec); }
            // Next panel: broadcast and outline get bordered panels, classic gets a plain rounded
            // fill only at large size, and no background otherwise.
            if (badgeViews.nextPanel != null) {
                if (Intrinsics.areEqual(styleMode, "broadcast")) {
                    styleDrawable(nextDrawable, 0x18000000, dimens.dp(10), dimens.strokeWidth(), 0x24FFFFFF);
                    badgeViews.nextPanel.setBackground(nextDrawable);
                } else if (Intrinsics.areEqual(styleMode, "outline")) {
                    styleDrawable(nextDrawable, withAlpha(0xF80C0E14, 8), dimens.dp(12), dimens.strokeWidth(), 0x46FFFFFF);
                    badgeViews.nextPanel.setBackground(nextDrawable);
                } else if (Intrinsics.areEqual(sizeMode, "large")) {
                    styleDrawable(nextDrawable, 0x0FFFFFFF, dimens.resources.getDimension(R.dimen.osd_next_corner), 0, 0);
                    badgeViews.nextPanel.setBackground(nextDrawable);
                } else {
                    badgeViews.nextPanel.setBackground(null);
                }
            }

            if (badgeViews.progressTrack != null && badgeViews.progressFill != null) {
                // Track height by style and size, e.g. broadcast large 8 dp, outline compact 4 dp,
                // classic large 6 dp, classic otherwise 4 dp.
                int progH = Intrinsics.areEqual(styleMode, "broadcast") ? (Intrinsics.areEqual(sizeMode, "compact") ? dimens.dp(5) : Intrinsics.areEqual(sizeMode, "large") ? dimens.dp(8) : dimens.dp(6)) :
                        (Intrinsics.areEqual(styleMode, "outline") ? (Intrinsics.areEqual(sizeMode, "compact") ? dimens.dp(4) : Intrinsics.areEqual(sizeMode, "large") ? dimens.dp(6) : dimens.dp(5)) :
                                (Intrinsics.areEqual(sizeMode, "large") ? dimens.dp(6) : dimens.dp(4)));
                ViewGroup.LayoutParams lp = badgeViews.progressTrack.getLayoutParams();
                lp.height = progH;
                badgeViews.progressTrack.setLayoutParams(lp);
                // A corner radius of half the height makes both ends round: a 12 px track gets
                // radius 6.
                if (Intrinsics.areEqual(styleMode, "broadcast")) {
                    styleDrawable(progressDrawable, 0x28000000, progH / 2f, dimens.strokeWidth(), 0x20FFFFFF);
                    styleDrawable(progressFillDrawable, 0xFF6AA8FF, progH / 2f, 0, 0);
                } else if (Intrinsics.areEqual(styleMode, "outline")) {
                    styleDrawable(progressDrawable, withAlpha(0xF80C0E14, 8), progH / 2f, dimens.strokeWidth(), 0x40FFFFFF);
                    styleDrawable(progressFillDrawable, 0xFF5090FF, progH / 2f, 0, 0);
                } else {
                    styleDrawable(progressDrawable, 0x1AFFFFFF, progH / 2f, 0, 0);
                    styleDrawable(progressFillDrawable, 0xFF5090FF, progH / 2f, 0, 0);
                }
                if (badgeViews.progressBackground != null) badgeViews.progressBackground.setBackground(progressDrawable);
                badgeViews.progressFill.setBackground(progressFillDrawable);
            }
            // Callbacks are recreated for the new view, and the holder's remembered values and
            // item lists are reset to empty for it.
            OsdViewHolder s = badgeViews;
            s.primaryCallback = new OsdCallback(this, 0);
            s.secondaryCallback = new OsdCallback(this, 1);
            s.actionCallback = new ControllerCallback(5, this);
            s.updateCallback = new OsdCallback(this, 2);
            s.lastBoundInfo = null; s.lastLogoSource = null; s.lastBadgeText = ""; s.badgeShown = false;
            s.currentItems = CollectionsKt.emptyList(); s.nextItems = CollectionsKt.emptyList();
            ProgramInfo2 prog = currentProgram;
            // Direction 0 shows the program without the adjacent lookup in showProgram.
            if (prog != null) showProgram(prog, 0); else showEmptyInfo();
        } else if (updateJob == null || !updateJob.isActive()) {
            if (currentProgram != null) showProgram(currentProgram, 0); else showEmptyInfo();
        }
        Job current = updateJob;
        // After a rebuild cancelJobs left updateJob null, so a new job is launched; an existing
        // inactive job is cancelled and replaced.
        if (current == null || !current.isActive()) {
            if (updateJob != null) updateJob.cancel(null);
            updateTime = 0;
            updateJob = CoroutineUtils.launch(scope, null, null, new OsdUpdateTask(this, null, 1), 3);
        }
    }


    /** Shows the OSD for 3 s (play/pause, select on the video). */
    public final void showBriefly() {
        // Removing the pending hide first restarts the timer, so calls at 0 s and 2 s hide the OSD
        // at 5 s.
        if (osdView == null) return;
        osdView.setVisibility(View.VISIBLE);
        osdView.removeCallbacks(hideOsd);
        osdView.postDelayed(hideOsd, 3000L);
    }

    /** Hides the OSD. */
    public final void hide() {
        // The pending hide is removed, so a manual hide does not run onTimeout later.
        if (osdView == null) return;
        osdView.removeCallbacks(hideOsd);
        osdView.setVisibility(View.GONE);
    }

    /** Runs after the OSD hid at its timeout (MainActivity: the OSD screen gives way to the video). */
    public Runnable onTimeout;

    /**
     * Posted by showBriefly; only this timeout path runs onTimeout, not hide called directly.
     */
    private final Runnable hideOsd = () -> {
        hide();
        if (onTimeout != null) onTimeout.run();
    };

    public final void cancelJobs() {
        // Fields are nulled after cancelling, so inflateLayout sees no update job and launches a
        // new one.
        if (updateJob != null) updateJob.cancel(null);
        updateJob = null;
        if (fetchJob != null) fetchJob.cancel(null);
        fetchJob = null;
        if (badgeViews.visibilityAnimator != null) badgeViews.visibilityAnimator.cancel();
        badgeViews.visibilityAnimator = null;
        if (badgeViews.progressAnimator != null) badgeViews.progressAnimator.cancel();
        badgeViews.progressAnimator = null;
    }

    public final void showEmptyInfo() {
        if (osdView == null) return;
        // Clearing currentProgram makes a later rebuild show empty info as well.
        currentProgram = null;
        OsdState info = infoBuilder.buildInfo();
        badgeViews.bind(info);
    }

    public final void showProgram(final ProgramInfo2 program, final int direction) {
        if (osdView == null) return;
        // Stored even when null, so a rebuild redisplays the same state.
        currentProgram = program;
        TeamPlayClient client = dataSource;
        // A nonzero direction with a program finds its index by id in the list from
        // client.groupIds; e.g. ids [7, 9, 12] with program 9 give index 1, and an absent id gives
        // -1 and no task.
        if (direction != 0 && program != null && direction != 0) {
            List programs = (List) ((Cache) client.groupIds).itemsState.getValue();
            if (!programs.isEmpty()) {
                Iterator iterator = programs.iterator();
                int i = 0;
                for (;;) {
                    if (!iterator.hasNext()) { i = -1; break; }
                    if (((ProgramInfo2) iterator.next()).id == program.id) break;
                    i++;
                }
                if (i >= 0) {
                    // Any earlier task in client.extras is cancelled before the new one is stored
                    // there, so one task is kept.
                    Job job = (Job) client.extras;
                    if (job != null) job.cancel(null);
                    client.extras = CoroutineUtils.launch((CoroutineScope) client.httpClient, null, null, new AdjacentEpgTask(client, programs, i, direction, null), 3);
                }
            }
        }

        String programTitle = program != null ? program.title : null;
        // Both lookups need a title, and the null guard matters for client.preferences since
        // ConcurrentHashMap.get throws on a null key.
        EpgItem cachedEpg = programTitle != null ? (EpgItem) ((ConcurrentHashMap) client.preferences).get(programTitle) : null;
        EpgItem serverEpgItem = programTitle != null ? (EpgItem) ((Map) playerViewModel.streamMonitor.epgMap.flow.getValue()).get(programTitle) : null;

        // Binds at once with whatever is cached, possibly null.
        OsdState info = infoBuilder.buildInfoFor(program, cachedEpg);
        badgeViews.bind(info);

        // When the title has a server entry but no cached one, the previous fetch is cancelled and
        // a PaymentCalcJob is launched for this program and entry.
        if (cachedEpg == null && programTitle != null && serverEpgItem != null) {
            Job currentFetch = fetchJob;
            if (currentFetch != null) currentFetch.cancel(null);
            if (program != null) {
                long programId = program.id;
                EpgItem epgItem = serverEpgItem;
                fetchJob = CoroutineUtils.launch(scope, null, null, new PaymentCalcJob(this, programTitle, epgItem, programId, program, null), 3);
            }
        }
    }


    /** Shows the OSD for a while after channelId was selected (the OSD reads the playing channel). */
    public final void show(String channelId) {
        // Same 3 s display as showBriefly; nothing shows until a layout exists.
        showBriefly();
    }
}
