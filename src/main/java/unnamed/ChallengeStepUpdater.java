/*
 * Drives an onboarding challenge panel from coroutine emissions, using one suspend lambda class
 * whose stateIndex picks one of four jobs: updating the EPG subtitle, starting two StepCollector
 * coroutines, rebuilding the whole panel for a new SearchStatus, or refreshing the loading
 * progress. invoke makes a fresh copy through create, which keeps owner, completion and stateIndex
 * and stores the emitted value in argument, then runs invokeSuspend on that copy at once. The
 * SearchStatus body is the hub. It stores the status on the OnboardingPanel, rebuilds the step
 * container for the status phase, and records the views, indices and stage on the panel. The
 * subtitle and progress bodies act only while the stored status is in their matching phase, so
 * they rely on that body having run first.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.teamplayer.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One class backs four suspend lambdas over the same panel. stateIndex picks the body: 0 takes a
 * subtitle String, 1 a CoroutineScope, 2 a SearchStatus, and 3 a ProgressState.
 */
public final class ChallengeStepUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Emitted value for this run, set only by create. invokeSuspend casts it to String,
     * CoroutineScope, SearchStatus or ProgressState according to stateIndex.
     */
    public Object argument;
    /**
     * Chooses the body in invoke, create and invokeSuspend. Values 0, 1 and 2 have their own
     * cases; any other value takes the ProgressState path, and create then pins it to 3.
     */
    public final int stateIndex;
    /**
     * Panel whose fields and views every body reads and writes. It is shared by each copy that
     * create makes.
     */
    public final OnboardingPanel owner;

    /**
     * Arity 2 matches Function2: the emitted value plus the continuation. completion may be null,
     * as in the direct constructions inside invokeSuspend.
     */
    public ChallengeStepUpdater(OnboardingPanel owner, Continuation completion, int stateIndex) {
        super(2, completion);
        this.stateIndex = stateIndex;
        this.owner = owner;
    }

    /**
     * Casts the value to the type stateIndex expects, so a mismatched value throws
     * ClassCastException before any work is done. It then runs a fresh copy at once with Unit as
     * the resume result and returns Unit, ignoring what invokeSuspend returns.
     */
    @Override
    public final Object invoke(Object value, Object continuation) {
        switch (stateIndex) {
            case 0:
                {
                    String text = (String) value;
                    ChallengeStepUpdater updater = (ChallengeStepUpdater) create(text, (Continuation) continuation);
                    Unit unit = Unit.INSTANCE;
                    updater.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    ChallengeStepUpdater updater = (ChallengeStepUpdater) create(scope, (Continuation) continuation);
                    Unit unit = Unit.INSTANCE;
                    updater.invokeSuspend(unit);
                    return unit;
                }
            case 2:
                {
                    SearchStatus status = (SearchStatus) value;
                    ChallengeStepUpdater updater = (ChallengeStepUpdater) create(status, (Continuation) continuation);
                    Unit unit = Unit.INSTANCE;
                    updater.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    ProgressState progress = (ProgressState) value;
                    ChallengeStepUpdater updater = (ChallengeStepUpdater) create(progress, (Continuation) continuation);
                    Unit unit = Unit.INSTANCE;
                    updater.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    /**
     * Builds the copy that invoke runs, with the same owner and completion. stateIndex stays the
     * same for 0 to 2 and becomes 3 for anything else, and argument holds the emitted value. The
     * receiving instance is left unchanged, so one ChallengeStepUpdater can serve many emissions.
     */
    @Override
    public final Continuation create(Object argument, Continuation completion) {
        switch (stateIndex) {
            case 0:
                {
                    ChallengeStepUpdater updater = new ChallengeStepUpdater(owner, completion, 0);
                    updater.argument = argument;
                    return updater;
                }
            case 1:
                {
                    ChallengeStepUpdater updater = new ChallengeStepUpdater(owner, completion, 1);
                    updater.argument = argument;
                    return updater;
                }
            case 2:
                {
                    ChallengeStepUpdater updater = new ChallengeStepUpdater(owner, completion, 2);
                    updater.argument = argument;
                    return updater;
                }
            default:
                {
                    ChallengeStepUpdater updater = new ChallengeStepUpdater(owner, completion, 3);
                    updater.argument = argument;
                    return updater;
                }
        }
    }

    /**
     * Each body first rethrows a failed result through throwOnFailure, then works without
     * suspending and returns Unit.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        int state = stateIndex;
        // Phase in which body 0 applies subtitle text, and which gets its own root background in
        // body 2.
        SearchPhase epgLoading = SearchPhase.EpgLoading;
        // Timeout passed to showProgress in body 3 when no status is stored.
        int defaultValue = 0;
        Unit unit = Unit.INSTANCE;
        OnboardingPanel panel = owner;
        switch (state) {
            case 0:
                {
                    String text = (String) argument;
                    ResultKt.throwOnFailure(result);
                    SearchStatus status = panel.uiState;
                    // Subtitle text is applied only while the stored status is in EpgLoading and
                    // subtitleView already exists; otherwise the emission is dropped.
                    if ((status != null ? status.phase : null) == epgLoading) {
                        TextView view = panel.subtitleView;
                        if (view != null) {
                            // An empty emission falls back to the EPG subtitle resource instead of
                            // clearing the view.
                            if (StringUtils.isEmpty(text)) {
                                text = panel.activity.getString(R.string.challenge_epg_subtitle);
                                text.getClass();
                            }
                            view.setText(text);
                        }
                    }
                    return unit;
                }
            case 1:
                {
                    CoroutineScope scope = (CoroutineScope) argument;
                    ResultKt.throwOnFailure(result);
                    // Starts collectors 1 and 2 side by side in the given scope. Body 2 launches
                    // this body as panel.timeoutJob.
                    CoroutineUtils.launch(scope, null, null, new StepCollector(panel, null, 1), 3);
                    CoroutineUtils.launch(scope, null, null, new StepCollector(panel, null, 2), 3);
                    return unit;
                }
            case 2:
                {
                    SearchStatus status = (SearchStatus) argument;
                    ResultKt.throwOnFailure(result);
                    // The status is stored before any view work. Bodies 0 and 3 therefore see the
                    // new phase even when binding is null and nothing is rebuilt.
                    panel.uiState = status;
                    // A null status triggers cancelJobs, and no views are touched.
                    if (status == null) {
                        panel.cancelJobs();
                    } else {
                        MainBinding binding = panel.binding;
                        if (binding != null) {
                            View frame = (FrameLayout) binding.rootFrame;
                            // Forces the root frame fully shown when it is hidden or partly faded.
                            // For example, alpha 0.4 becomes 1.0 and visibility becomes VISIBLE
                            // (0).
                            if (frame != null && (frame.getVisibility() != 0 || frame.getAlpha() < 1.0F)) {
                                frame.setVisibility(0);
                                frame.setAlpha(1.0F);
                            }
                        }
                        // The step counters are copied before the rebuild because the step label
                        // below reads totalSteps from the panel.
                        panel.totalSteps = status.total;
                        panel.stepIndex = status.index;
                        PlayerViewModel2 viewModel = panel.viewModel;
                        Dimens dimens = panel.dimens;
                        Context context = panel.activity;
                        MainBinding binding1 = panel.binding;
                        if (binding1 != null) {
                            // All views filled below come from the binding, so nothing is rebuilt
                            // while binding is null.
                            TextView confirmButton = binding1.confirmButton;
                            TextView subtitleText = (TextView) binding1.subtitleText;
                            TextView titleText = (TextView) binding1.titleText;
                            TextView skipButton = (TextView) binding1.skipButton;
                            ViewGroup container = (FrameLayout) binding1.stepContainer;
                            // Reread from the panel; it is the status just stored, so this check
                            // only guards against null.
                            SearchStatus status1 = panel.uiState;
                            if (status1 != null) {
                                String title = status1.title;
                                String message = status1.message;
                                SearchPhase phase = status1.phase;
                                boolean skippable = status1.skippable;
                                Object[] formatArgs = new Object[1];
                                // The step label below is 1-based, so index 0 with totalSteps 5
                                // formats as 1 and 5. The same progress value feeds both the bar
                                // and the percent text.
                                int progress = status1.progress;
                                ((TextView) binding1.stepText)
                                        .setText(context.getString(R.string.onboarding_step, Integer.valueOf(status1.index + 1),
                                        Integer.valueOf(panel.totalSteps)));
                                ((ProgressBar) binding1.progressBar).setProgress(progress);
                                TextView percentText = binding1.percentText;
                                // The same progress as the bar; for example, 40 is formatted
                                // through challenge_percent_value.
                                formatArgs[0] = progress;
                                percentText.setText(context.getString(R.string.challenge_percent_value, formatArgs));
                                // The container is emptied on every status, so each phase branch
                                // builds its content from scratch.
                                container.removeAllViews();
                                // VISIBLE (0) when skippable and GONE (8) otherwise; the server,
                                // loading, EPG and no-package branches override this.
                                skipButton.setVisibility(skippable ? 0 : 8);
                                // Unskippable steps force stage 2. Skippable ones clamp it into
                                // 0..2, so 5 becomes 2 and -1 becomes 0. The list, server and EPG
                                // branches then overwrite it.
                                if (!skippable) {
                                    panel.stage = 2;
                                } else {
                                    panel.stage = RangesKt.coerceIn(panel.stage, 0, 2);
                                }
                                View rootFrame = (FrameLayout) binding1.rootFrame;
                                // Throws NullPointerException if the binding has no root frame,
                                // before any branch builds content.
                                rootFrame.getClass();
                                // The EpgLoading phase gets a different root background from every
                                // other phase.
                                if (phase == epgLoading) {
                                    rootFrame.setBackgroundColor(Integer.MIN_VALUE);
                                } else {
                                    rootFrame.setBackgroundColor(-100202485);
                                }
                                // Branches on the phase ordinal. 0 builds the language list, 1 the
                                // sort profile list, 2 the server test, 3 the loading progress, 4
                                // the EPG progress and 5 the no-package message. Any other ordinal
                                // throws NoWhenBranchMatchedException.
                                int ordinal = phase.ordinal();
                                if (ordinal != 0) {
                                    if (ordinal == 1) {
                                        titleText.setText(context.getString(R.string.challenge_sort_title));
                                        subtitleText.setText(context.getString(R.string.challenge_sort_subtitle));
                                        confirmButton.setText(context.getString(R.string.challenge_continue_short));
                                        skipButton.setText(context.getString(R.string.challenge_skip_short));
                                        // Stage 1 for the two list phases replaces the value set
                                        // by the clamp above.
                                        panel.stage = 1;
                                        ScrollView view = new ScrollView(context);
                                        // The list is a fixed 160 dp high, with scroll bars off
                                        // and overscroll disabled (mode 2, OVER_SCROLL_NEVER).
                                        view.setLayoutParams(new ViewGroup.LayoutParams(-1, dimens.dp(160)));
                                        view.setVerticalScrollBarEnabled(false);
                                        view.setOverScrollMode(2);
                                        // The sort list keeps its own scroll view field, separate
                                        // from the language list's scrollView.
                                        panel.testScrollView = view;
                                        LinearLayout layout = new LinearLayout(context);
                                        layout.setOrientation(1);
                                        layout.setPadding(0, dimens.dp(4), 0, dimens.dp(4));
                                        // stepViews is reused across rebuilds, so it is cleared
                                        // before new rows are added. Its positions are the indices
                                        // that selectedIndex refers to.
                                        ArrayList list = panel.stepViews;
                                        list.clear();
                                        // The profile list and the selected profile id are each
                                        // read once from the view model's current state values.
                                        List value = (List) viewModel.profilesFlow.state.getValue();
                                        int intValue = ((Number) viewModel.selectedIndexFlow.state.getValue()).intValue();
                                        String string = context.getString(R.string.sort_default);
                                        string.getClass();
                                        // Row 0 always stands for the default choice and is marked
                                        // selected when the selected id is 0.
                                        LinearLayout layout1 = panel.buildOptionRow(string, intValue == 0);
                                        layout.addView(layout1);
                                        list.add(layout1);
                                        for (SortProfile profile : (List<SortProfile>) value) {
                                            int id = profile.id;
                                            // Profiles with id 0 get no row of their own, because
                                            // row 0 already stands for id 0.
                                            if (id != 0) {
                                                String name = profile.name;
                                                // An unnamed profile is labelled from the
                                                // sort_profile resource with its id; for example, id
                                                // 7 formats with 7.
                                                if (StringUtils.isEmpty(name)) {
                                                    name = context.getString(R.string.sort_profile, Integer.valueOf(id));
                                                    name.getClass();
                                                }
                                                LinearLayout layout2 = panel.buildOptionRow(name, intValue == id);
                                                layout.addView(layout2);
                                                list.add(layout2);
                                            }
                                        }
                                        // Find the row of the currently selected profile (row 0 is the default)
                                        Iterator iterator = CollectionsKt.getIndices(list).iterator();
                                        // Ends as the boxed index of the first matching row, or
                                        // null when no row matches.
                                        Object found;
                                        while (true) {
                                            IntIterator indexed = (IntIterator) iterator;
                                            if (!indexed.hasNext()) {
                                                found = null;
                                                break;
                                            }
                                            Object boxed;
                                            found = boxed = indexed.next();
                                            int index = ((Number) boxed).intValue();
                                            // Row 0 matches only when the selected id is 0.
                                            if (index == 0) {
                                                if (intValue != 0) {
                                                    continue;
                                                }
                                            } else {
                                                // Row k above 0 maps to the (k-1)-th profile with a
                                                // non-zero id, the order in which the rows were
                                                // added. For example, profile ids 0, 5, 7 with
                                                // selected id 7 give rows default, 5, 7, and row 2
                                                // maps to nonDefault[1], whose id is 7.
                                                index--;
                                                // The filtered list is rebuilt for every row
                                                // checked, so each check makes a full pass over the
                                                // profiles.
                                                ArrayList nonDefault = new ArrayList<>();
                                                Iterator it2 = value.iterator();
                                                while (it2.hasNext()) {
                                                    Object item;
                                                    Object itemCopy = item = it2.next();
                                                    if (((SortProfile) item).id != 0) {
                                                        nonDefault.add(itemCopy);
                                                    }
                                                }
                                                // A row past the end of the filtered list, or whose
                                                // profile id differs, is skipped.
                                                if (index >= nonDefault.size()
                                                        || ((SortProfile) nonDefault.get(index)).id != intValue) {
                                                    continue;
                                                }
                                            }
                                            break;
                                        }
                                        Integer integer = (Integer) found;
                                        // With no matching row, the selection falls back to row 0.
                                        panel.selectedIndex = integer != null ? integer.intValue() : 0;
                                        // Rows are attached to the scroll view, and it to the
                                        // container, only after the selection is known. Styles are
                                        // then refreshed and the view scrolled to the selected
                                        // row.
                                        view.addView(layout);
                                        container.addView(view);
                                        panel.refreshStepStyles();
                                        panel.scrollToItem(view, list, panel.selectedIndex);
                                    } else if (ordinal != 2) {
                                        if (ordinal != 3) {
                                            if (ordinal != 4) {
                                                if (ordinal != 5) {
                                                    throw new NoWhenBranchMatchedException();
                                                }
                                                titleText.setText(context.getString(R.string.challenge_no_package_title));
                                                subtitleText.setText(context.getString(R.string.challenge_no_package_subtitle));
                                                confirmButton.setText(context.getString(R.string.challenge_finish_action));
                                                // The no-package screen hides the skip button
                                                // whatever skippable says.
                                                skipButton.setVisibility(8);
                                                LinearLayout layout = new LinearLayout(context);
                                                layout.setOrientation(1);
                                                layout.setPadding(0, dimens.dp(8), 0, dimens.dp(8));
                                                TextView view = new TextView(context);
                                                // An empty status message falls back to the
                                                // no-package message resource.
                                                if (StringUtils.isEmpty(message)) {
                                                    message = view.getContext()
                                                            .getString(R.string.challenge_no_package_message);
                                                    message.getClass();
                                                }
                                                view.setText(message);
                                                view.setTextSize(15.0F);
                                                view.setTextColor(-1249548);
                                                layout.addView(view);
                                                container.addView(layout);
                                            } else {
                                                titleText.setText(context.getString(R.string.challenge_epg_title));
                                                subtitleText.setText(context.getString(R.string.challenge_epg_subtitle));
                                                confirmButton.setText(context.getString(R.string.challenge_epg_close));
                                                skipButton.setVisibility(8);
                                                // The EPG screen is always stage 2 and never offers
                                                // the skip button.
                                                panel.stage = 2;
                                                LinearLayout layout = new LinearLayout(context);
                                                layout.setOrientation(1);
                                                layout.setPadding(0, dimens.dp(8), 0, dimens.dp(8));
                                                TextView view = new TextView(context);
                                                view.setTextSize(13.0F);
                                                view.setTextColor(-7827292);
                                                // Message and percent are read once from the view
                                                // model's EPG progress and stream load states. Later
                                                // subtitle emissions reach subtitleView through body
                                                // 0.
                                                DerivedState epgMessageState = viewModel.epgProgressFlow;
                                                DerivedState epgPercentState = viewModel.streamLoadFlow;
                                                CharSequence value = (CharSequence) epgMessageState.state.getValue();
                                                if (StringUtils.isEmpty(value)) {
                                                    value = view.getContext().getString(R.string.challenge_epg_subtitle);
                                                    value.getClass();
                                                }
                                                view.setText(value);
                                                view.setPadding(0, 0, 0, dimens.dp(10));
                                                // Stored on the panel so body 0 can rewrite it while
                                                // the EPG phase lasts.
                                                panel.subtitleView = view;
                                                layout.addView(view);
                                                FrameLayout layout1 = new FrameLayout(context);
                                                layout1.setLayoutParams(new LinearLayout.LayoutParams(-1, dimens.dp(10)));
                                                GradientDrawable drawable = new GradientDrawable();
                                                drawable.setCornerRadius(dimens.dp(6));
                                                drawable.setColor(441486591);
                                                layout1.setBackground(drawable);
                                                // progressFrame is the rounded track. footerView,
                                                // added below at width 0 and full height, sits
                                                // inside it as the fill.
                                                panel.progressFrame = layout1;
                                                View view1 = new View(context);
                                                GradientDrawable drawable1 = new GradientDrawable();
                                                drawable1.setCornerRadius(dimens.dp(6));
                                                drawable1.setColor(-11497217);
                                                view1.setBackground(drawable1);
                                                panel.footerView = view1;
                                                ViewGroup group = panel.progressFrame;
                                                if (group != null) {
                                                    group.addView(view1, new FrameLayout.LayoutParams(0, -1));
                                                }
                                                layout.addView(panel.progressFrame);
                                                TextView view2 = new TextView(context);
                                                view2.setTextSize(12.0F);
                                                view2.setTextColor(-11906968);
                                                view2.setPadding(0, dimens.dp(6), 0, 0);
                                                view2.setGravity(8388613);
                                                view2.setText(view2.getContext()
                                                        .getString(R.string.challenge_percent_value, epgPercentState.state.getValue()));
                                                // The percent text starts from the stream load value
                                                // read at build time.
                                                panel.percentText = view2;
                                                layout.addView(view2);
                                                TextView view3 = new TextView(context);
                                                view3.setTextSize(12.0F);
                                                view3.setTextColor(-11906968);
                                                view3.setPadding(0, dimens.dp(10), 0, 0);
                                                view3.setText(view3.getContext()
                                                        .getString(R.string.challenge_epg_bg_hint));
                                                layout.addView(view3);
                                                container.addView(layout);
                                                // Pushes the current percent and message to the
                                                // views just built. The values are cast to Number
                                                // and String, so other types in those states throw.
                                                panel.showEpgProgress(((Number) epgPercentState.state.getValue()).intValue(), (String) viewModel.epgProgressFlow.state.getValue());
                                                // Any earlier timeoutJob is cancelled before a new
                                                // body-1 lambda is launched in panel.scope, so
                                                // repeated EPG statuses leave only one such job from
                                                // this code.
                                                Job job = panel.timeoutJob;
                                                if (job != null) {
                                                    job.cancel(null);
                                                }
                                                panel.timeoutJob = CoroutineUtils.launch(panel.scope, null, null, new ChallengeStepUpdater(panel, null, 1), 3);
                                            }
                                        } else {
                                            // The loading screen hides the skip button and puts
                                            // the wait text on the confirm button.
                                            titleText.setText(context.getString(R.string.challenge_loading_title));
                                            subtitleText.setText(context.getString(R.string.challenge_loading_subtitle));
                                            confirmButton.setText(context.getString(R.string.challenge_loading_wait));
                                            skipButton.setVisibility(8);
                                            LinearLayout layout = new LinearLayout(context);
                                            layout.setOrientation(1);
                                            layout.setPadding(0, dimens.dp(8), 0, dimens.dp(8));
                                            TextView view = new TextView(context);
                                            view.setTextSize(16.0F);
                                            view.setTypeface(null, 1);
                                            view.setTextColor(-1249548);
                                            // Title and message each fall back to a prepare
                                            // resource when empty, and the views show the
                                            // fallback.
                                            String resolvedTitle;
                                            if (StringUtils.isEmpty(title)) {
                                                resolvedTitle = view.getContext()
                                                        .getString(R.string.challenge_progress_prepare_title);
                                                resolvedTitle.getClass();
                                            } else {
                                                resolvedTitle = title;
                                            }
                                            view.setText(resolvedTitle);
                                            panel.titleView = view;
                                            layout.addView(view);
                                            TextView view1 = new TextView(context);
                                            view1.setTextSize(13.0F);
                                            view1.setTextColor(-7827292);
                                            String resolvedMessage;
                                            if (StringUtils.isEmpty(message)) {
                                                resolvedMessage = view1.getContext()
                                                        .getString(R.string.challenge_progress_prepare_message);
                                                resolvedMessage.getClass();
                                            } else {
                                                resolvedMessage = message;
                                            }
                                            view1.setText(resolvedMessage);
                                            view1.setPadding(0, dimens.dp(6), 0, dimens.dp(12));
                                            panel.messageView = view1;
                                            layout.addView(view1);
                                            FrameLayout layout1 = new FrameLayout(context);
                                            layout1.setLayoutParams(new LinearLayout.LayoutParams(-1, dimens.dp(10)));
                                            GradientDrawable drawable = new GradientDrawable();
                                            drawable.setCornerRadius(dimens.dp(6));
                                            drawable.setColor(441486591);
                                            layout1.setBackground(drawable);
                                            // The same track-and-fill pair as the EPG screen,
                                            // stored as progressContainer and bodyView with a fill
                                            // width of 0.
                                            panel.progressContainer = layout1;
                                            View view2 = new View(context);
                                            GradientDrawable drawable1 = new GradientDrawable();
                                            drawable1.setCornerRadius(dimens.dp(6));
                                            drawable1.setColor(-11497217);
                                            view2.setBackground(drawable1);
                                            panel.bodyView = view2;
                                            ViewGroup group = panel.progressContainer;
                                            if (group != null) {
                                                group.addView(view2, new FrameLayout.LayoutParams(0, -1));
                                            }
                                            layout.addView(panel.progressContainer);
                                            TextView view3 = new TextView(context);
                                            view3.setTextSize(12.0F);
                                            view3.setTextColor(-11906968);
                                            view3.setPadding(0, dimens.dp(6), 0, 0);
                                            view3.setGravity(8388613);
                                            // percentView is added with no text set here.
                                            panel.percentView = view3;
                                            layout.addView(view3);
                                            container.addView(layout);
                                            // Passes the raw status title and message, not the
                                            // fallbacks shown above, together with the recording
                                            // status value and the status timeout.
                                            panel.showProgress((ProgressState) viewModel.recordingStatusFlow.state.getValue(), title, message, status1.timeout);
                                        }
                                    } else {
                                        titleText.setText(context.getString(R.string.challenge_server_title));
                                        subtitleText.setText(context.getString(R.string.challenge_server_subtitle));
                                        // The server test starts from a clean state: both flags
                                        // are cleared, serverEntries is emptied and stage is 2.
                                        panel.unavailable = false;
                                        panel.testing = false;
                                        panel.serverEntries.clear();
                                        panel.stage = 2;
                                        LinearLayout layout = new LinearLayout(context);
                                        layout.setOrientation(1);
                                        layout.setPadding(0, dimens.dp(4), 0, dimens.dp(4));
                                        TextView view = new TextView(context);
                                        view.setTextSize(14.0F);
                                        view.setTextColor(-7827292);
                                        view.setText(view.getContext().getString(R.string.challenge_server_ready));
                                        view.setPaddingRelative(dimens.dp(4), 0, 0, dimens.dp(8));
                                        panel.statusView = view;
                                        layout.addView(view);
                                        TextView view1 = new TextView(context);
                                        view1.setTextSize(13.0F);
                                        view1.setTextColor(-11906968);
                                        // retryView and hintView are added GONE, so only
                                        // statusView shows at first.
                                        view1.setVisibility(8);
                                        view1.setPaddingRelative(dimens.dp(4), 0, 0, dimens.dp(4));
                                        panel.retryView = view1;
                                        layout.addView(view1);
                                        TextView view2 = new TextView(context);
                                        view2.setTextSize(14.0F);
                                        view2.setTextColor(-1249548);
                                        view2.setVisibility(8);
                                        view2.setPaddingRelative(dimens.dp(4), dimens.dp(8), 0, 0);
                                        panel.hintView = view2;
                                        layout.addView(view2);
                                        container.addView(layout);
                                        // The skip button is shown here whatever skippable says,
                                        // overriding the earlier visibility.
                                        skipButton.setVisibility(0);
                                        skipButton.setText(context.getString(R.string.challenge_skip_short));
                                        confirmButton.setText(context.getString(R.string.challenge_server_start_test));
                                    }
                                } else {
                                    // The language list is built like the sort list but is 180 dp
                                    // high and tracks selectedLanguageIndex.
                                    titleText.setText(context.getString(R.string.challenge_language_title));
                                    subtitleText.setText(context.getString(R.string.challenge_language_subtitle));
                                    confirmButton.setText(context.getString(R.string.challenge_continue_short));
                                    skipButton.setText(context.getString(R.string.challenge_skip_short));
                                    panel.stage = 1;
                                    ScrollView view = new ScrollView(context);
                                    view.setLayoutParams(new ViewGroup.LayoutParams(-1, dimens.dp(180)));
                                    // Counts rows so the position of the current language can be
                                    // recorded.
                                    int index = 0;
                                    view.setVerticalScrollBarEnabled(false);
                                    view.setOverScrollMode(2);
                                    panel.scrollView = view;
                                    LinearLayout layout = new LinearLayout(context);
                                    layout.setOrientation(1);
                                    layout.setPadding(0, dimens.dp(4), 0, dimens.dp(4));
                                    ArrayList languageViews = panel.languageViews;
                                    languageViews.clear();
                                    String current = DisplayUtils.getCurrentLanguage(context);
                                    Iterator iterator = panel.languages.iterator();
                                    while (iterator.hasNext()) {
                                        int nextIndex = index + 1;
                                        ZoneEntry option = (ZoneEntry) iterator.next();
                                        // A row is selected when its code equals the current
                                        // language reported by DisplayUtils.
                                        boolean equals = option.code.equals(current);
                                        LinearLayout layout1 = panel.buildOptionRow(option.label, equals);
                                        layout.addView(layout1);
                                        languageViews.add(layout1);
                                        // The last matching row wins. If none matches,
                                        // selectedLanguageIndex keeps its previous value.
                                        if (equals) {
                                            panel.selectedLanguageIndex = index;
                                        }
                                        index = nextIndex;
                                    }
                                    view.addView(layout);
                                    container.addView(view);
                                    panel.refreshLanguageStyles();
                                    panel.scrollToItem(view, languageViews, panel.selectedLanguageIndex);
                                }
                                // Runs after every phase branch, once stage and the views are in
                                // place.
                                panel.updateButtons();
                            }
                        }
                    }
                    return unit;
                }
            default:
                {
                    // Body 3 applies a progress emission only while the stored status is in the
                    // Loading phase.
                    ProgressState progress = (ProgressState) argument;
                    ResultKt.throwOnFailure(result);
                    SearchStatus status = panel.uiState;
                    if ((status != null ? status.phase : null) == SearchPhase.Loading) {
                        String title;
                        if (status != null) {
                            title = status.title;
                        } else {
                            title = null;
                        }
                        String empty = "";
                        // A missing title or message becomes an empty string and a missing timeout
                        // becomes 0 before showProgress is called.
                        if (title == null) {
                            title = "";
                        }
                        String message;
                        if (status != null) {
                            message = status.message;
                        } else {
                            message = null;
                        }
                        panel.showProgress(progress, title, message != null ? message : empty, status != null ? status.timeout : defaultValue);
                    }
                    return unit;
                }
        }
    }
}
