package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.teamplayer.MainActivity;
import com.example.teamplayer.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * Drives the onboarding panel: language list, step choice and server test. Every view field and
 * binding may still be null, so each use is guarded and a missing view is skipped without error.
 */
public final class OnboardingPanel {

    public final MainActivity activity;
    public final ViewGroup container;
    public final PlayerViewModel2 viewModel;
    public final CoroutineScope scope;
    public final Dimens dimens;

    public SearchStatus uiState;

    // Onboarding state
    public int stage;
    /**
     * Index into languages. moveSelection keeps it within 0 to languages.size() - 1.
     */
    public int selectedLanguageIndex = 0;
    /**
     * Index into stepViews. 0 is the "none" row; index k maps to the (k-1)th sort profile whose id
     * is non-zero.
     */
    public int selectedIndex = 0;
    public final List<ZoneEntry> languages = DisplayUtils.LANGUAGES;
    public final ArrayList<View> languageViews = new ArrayList<>();
    public final ArrayList<PlayerState> serverEntries = new ArrayList<>();
    /**
     * Set when the stream lists no servers. After that, the server phase in applyState calls
     * applyServerSelection instead of testing again.
     */
    public boolean unavailable = false;
    /**
     * True from the start of testServers until cancelJobs or applyServerSelection clears it.
     */
    public boolean testing = false;
    /**
     * Set just before the apply coroutine starts, so a second confirm returns early. Nothing in
     * this class clears it.
     */
    public boolean applying = false;
    public Job languageJob;
    public Job progressJob;
    public Job timeoutJob;
    public Job testJob;
    public final double timeoutSeconds = 30.0;

    public View rootView;
    public View bodyView;
    public View footerView;
    public MainBinding binding;
    public TextView statusView;
    public TextView retryView;
    public TextView hintView;
    public final ArrayList<View> stepViews = new ArrayList<>();
    public ScrollView testScrollView;
    public ScrollView scrollView;
    public TextView titleView;
    public TextView messageView;
    public TextView percentView;
    public FrameLayout progressContainer;
    public TextView subtitleView;
    public FrameLayout progressFrame;
    public TextView percentText;
    /**
     * Shown one-based in the step label: stepIndex 0 with totalSteps 3 gives 1 and 3.
     */
    public int stepIndex = 0;
    public int totalSteps = 3;
    public String languageStyle = "flat";
    public String optionStyle = "semi";
    public PopupAction languageListener;

    // The panel as the select key reads it (KeyEventHandler, screen Onboarding): the app's actions,
    // whether it is closing, its status (the phase of uiState), the mode (1: the app retries, 2:
    // select dismisses), the details and the focused dismiss button.
    public PlaybackViewModel app;
    public boolean closing;
    public PanelStatus status;
    public int mode;
    public boolean detailsShown;
    public boolean dismissFocused;

    // The overlay as the screen router opens it (PanelStateCollector): the context it inflates
    // with, its content view (the overlay root's first child), what runs once it is dismissed
    // (onFinish), and the job that walks its steps (stepJob, beside progressJob).
    public final android.content.Context context;
    public View content;
    public Object onFinish;
    public Job stepJob;

    /** Closes the overlay for good: its jobs stop and its views leave the container. */
    public final void teardown() {
        closing = true;
        cancelJobs();
        if (stepJob != null) {
            stepJob.cancel(null);
            stepJob = null;
        }
        if (binding != null) {
            container.removeView(binding.rootFrame);
            binding = null;
        }
        content = null;
    }

    /** Reads the header's texts again (after a language change) for the step shown. */
    public final void refreshTexts() {
        MainBinding mainBinding = this.binding;
        if (mainBinding == null) {
            return;
        }
        ((TextView) mainBinding.titleText).setText(activity.getString(R.string.challenge_language_title));
        ((TextView) mainBinding.subtitleText).setText(activity.getString(R.string.challenge_language_subtitle));
        ((TextView) mainBinding.stepText).setText(activity.getString(R.string.onboarding_step,
                Integer.valueOf(this.stepIndex + 1), Integer.valueOf(this.totalSteps)));
        updateButtons();
    }

    /** Closes the panel: the jobs stop and the view model leaves onboarding. */
    public final void dismiss() {
        closing = true;
        cancelJobs();
        viewModel.resetToVideo();
        if (onFinish instanceof Runnable) {
            ((Runnable) onFinish).run();
        }
    }

    /** Select on the language step, before the app moves on: the highlighted language is applied. */
    public final void onAuthenticationRetry() {
        applyLanguage();
    }

    /** Select on the sort profile step, before the app moves on: the highlighted profile is written. */
    public final void onNetworkRetry() {
        applyStepChoice();
    }

    /**
     * Select on the server step (detailsShown and dismissFocused stay false): the server test
     * starts, or once no server can be tested, the step goes on (applyServerSelection); a press
     * while the test runs does nothing.
     */
    public final void showDetails() {
        if (unavailable) {
            applyServerSelection();
        } else if (!testing) {
            testServers();
        }
    }

    public OnboardingPanel(
        MainActivity activity,
        ViewGroup container,
        PlayerViewModel2 viewModel,
        CoroutineScope scope,
        Dimens dimens
    ) {
        this.activity = activity;
        this.container = container;
        this.viewModel = viewModel;
        this.scope = scope;
        this.dimens = dimens;
        this.context = activity;
    }

    /**
     * Applies the highlighted language. It returns without changes when the index has no entry or
     * that language is already active, so a repeated confirm does not notify languageListener
     * again.
     */
    public final void applyLanguage() {
        ZoneEntry zoneEntry = (ZoneEntry) CollectionsKt.getOrNull(languages, selectedLanguageIndex);
        if (zoneEntry == null) {
            return;
        }
        MainActivity mainActivity = this.activity;
        if (zoneEntry.code.equals(DisplayUtils.getCurrentLanguage(mainActivity))) {
            return;
        }
        DisplayUtils.applyLanguage(mainActivity, zoneEntry.code);
        PopupAction popupAction = this.languageListener;
        if (popupAction != null) {
            popupAction.b();
        }
        // Header and button texts are read again from resources so they follow the language just
        // set.
        MainBinding mainBinding = this.binding;
        if (mainBinding != null) {
            ((TextView) mainBinding.titleText).setText(mainActivity.getString(R.string.challenge_language_title));
            ((TextView) mainBinding.subtitleText).setText(mainActivity.getString(R.string.challenge_language_subtitle));
            ((TextView) mainBinding.stepText).setText(mainActivity.getString(R.string.onboarding_step, Integer.valueOf(this.stepIndex + 1), Integer.valueOf(this.totalSteps)));
            mainBinding.confirmButton.setText(mainActivity.getString(R.string.challenge_continue_short));
            ((TextView) mainBinding.skipButton).setText(mainActivity.getString(R.string.challenge_skip_short));
            refreshLanguageStyles();
        }
    }

    /**
     * Moves playback to the server taken from serverEntries. With no result, or when it matches
     * the stream's current server, it goes straight to the package check instead.
     */
    public final void applyServerSelection() {
        String bestServer;
        if (this.applying) {
            return;
        }
        // A test still in progress is ended first and testing cleared, so the apply does not
        // overlap it.
        if (this.testing) {
            Job job = this.testJob;
            if (job != null) {
                job.cancel(null);
            }
            this.testing = false;
        }
        PlayerState best = (PlayerState) CollectionsKt.firstOrNull(this.serverEntries);
        if (best == null || (bestServer = best.id) == null) {
            bestServer = null;
        }
        PlayerViewModel2 viewModel2 = this.viewModel;
        StreamInfo streamInfo = (StreamInfo) viewModel2.profileFlow.state.getValue();
        String currentServer = streamInfo != null ? streamInfo.currentServerId : null;
        if (bestServer == null || bestServer.equals(currentServer)) {
            viewModel2.showPackageCheck();
            return;
        }
        // Set before the coroutine starts so a reentrant call returns at the top.
        this.applying = true;
        MainBinding mainBinding = this.binding;
        MainActivity mainActivity = this.activity;
        if (mainBinding != null) {
            mainBinding.confirmButton.setText(mainActivity.getString(R.string.challenge_server_apply_best));
        }
        TextView textView = this.statusView;
        if (textView != null) {
            textView.setText(mainActivity.getString(R.string.onboarding_server_applied));
        }
        TextView textView2 = this.statusView;
        if (textView2 != null) {
            textView2.setTextColor(-11497217);
        }
        BackgroundTaskCoroutine backgroundTaskCoroutine = new BackgroundTaskCoroutine(this, bestServer, null, 24);
        CoroutineUtils.launch(this.scope, null, null, backgroundTaskCoroutine, 3);
    }

    /**
     * Builds one option row in horizontal orientation (0), vertically centered (16), matching the
     * parent's width. A selected row gets a check mark prefix and bold text in the highlight
     * color; other rows use the plain color. All sizes go through dimens.dp.
     */
    public final LinearLayout buildOptionRow(String text, boolean selected) {
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        GradientDrawable gradientDrawable = new GradientDrawable();
        Dimens dimens = this.dimens;
        gradientDrawable.setCornerRadius(dimens.dp(8));
        linearLayout.setBackground(gradientDrawable);
        linearLayout.setPadding(dimens.dp(16), dimens.dp(12), dimens.dp(16), dimens.dp(12));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = dimens.dp(3);
        linearLayout.setLayoutParams(layoutParams);
        if (selected) {
            TextView textView = new TextView(linearLayout.getContext());
            textView.setText("✓ ");
            textView.setTextSize(15.0f);
            textView.setTextColor(-11497217);
            linearLayout.addView(textView);
        }
        TextView textView2 = new TextView(linearLayout.getContext());
        textView2.setText(text);
        textView2.setTextSize(15.0f);
        textView2.setTextColor(selected ? -11497217 : -1249548);
        textView2.setTypeface(null, selected ? 1 : 0);
        linearLayout.addView(textView2);
        return linearLayout;
    }

    /**
     * Every job field is handled independently, and null ones are skipped, so repeat calls are
     * harmless. testing is reset here; serverEntries and unavailable keep their values.
     */
    public final void cancelJobs() {
        Job job = this.languageJob;
        if (job != null) {
            job.cancel(null);
        }
        Job job2 = this.progressJob;
        if (job2 != null) {
            job2.cancel(null);
        }
        Job job3 = this.timeoutJob;
        if (job3 != null) {
            job3.cancel(null);
        }
        Job job4 = this.testJob;
        if (job4 != null) {
            job4.cancel(null);
        }
        this.testing = false;
        MainBinding mainBinding = this.binding;
        if (mainBinding != null) {
            FrameLayout frame = (FrameLayout) mainBinding.rootFrame;
            if (frame != null) {
                ViewAnimations.fadeOutDefaults(frame, null, 6);
            }
        }
    }

    /**
     * Targets outside the list are ignored with no wrap-around: at index 0 a delta of -1 does
     * nothing.
     */
    public final void moveSelection(int delta) {
        int target = this.selectedLanguageIndex + delta;
        if (target < 0 || target >= this.languages.size()) {
            return;
        }
        this.selectedLanguageIndex = target;
        refreshLanguageStyles();
        scrollToItem(this.scrollView, this.languageViews, this.selectedLanguageIndex);
    }

    /**
     * Does nothing without a scroll view or a view at the position. The scroll is posted so it
     * runs after work already queued, such as a pending layout.
     */
    public final void scrollToItem(ScrollView scrollView, ArrayList views, int position) {
        if (scrollView == null) {
            return;
        }
        View view = (View) CollectionsKt.getOrNull(views, position);
        if (view != null) {
            scrollView.post(new ScrollToViewRunnable(view, scrollView, this, 6));
        }
    }

    /**
     * languageViews and languages are parallel by index, so languageViews must not be longer than
     * languages. The selection highlight shows only while stage is 0. The current mark follows the
     * active locale. Views without a GradientDrawable background are skipped.
     */
    public final void refreshLanguageStyles() {
        Set set = DisplayUtils.SUPPORTED_TAGS;
        String locale = DisplayUtils.getCurrentLanguage(this.activity);
        Iterator it = this.languageViews.iterator();
        int i = 0;
        while (it.hasNext()) {
            int next = i + 1;
            View view = (View) it.next();
            Drawable background = view.getBackground();
            GradientDrawable gradientDrawable = null;
            if (background instanceof GradientDrawable) {
                gradientDrawable = (GradientDrawable) background;
            }
            if (gradientDrawable != null) {
                boolean isCurrent = ((ZoneEntry) this.languages.get(i)).code.equals(locale);
                ProxyBrand.applyItemStyle(view, gradientDrawable, this.languageStyle, i == this.selectedLanguageIndex && this.stage == 0, isCurrent, false, 0.0f, 150994943, 1.0f, 0, 0, 1.0f, 1031520);
            }
            i = next;
        }
    }

    /**
     * A title or subtitle from progressState replaces the argument unless isBlank holds for
     * it. Its progress replaces the progress argument whenever progressState is non-null. The value
     * passed through coerceIn with 0 and 100 feeds percentView, the bar and the binding text
     * alike.
     */
    public final void showProgress(ProgressState progressState, String title, String subtitle, int progress) {
        String customTitle;
        String customSubtitle;
        if (progressState != null && !StringsKt.isBlank(customTitle = progressState.title)) {
            title = customTitle;
        }
        if (progressState != null && !StringsKt.isBlank(customSubtitle = progressState.message)) {
            subtitle = customSubtitle;
        }
        int progress2 = progressState != null ? progressState.progress : progress;
        int clamped = RangesKt.coerceIn(progress2, 0, 100);
        TextView textView = this.titleView;
        MainActivity mainActivity = this.activity;
        if (textView != null) {
            // Falls back to the prepare title when isBlank holds for the final title.
            if (StringsKt.isBlank(title)) {
                title = mainActivity.getString(R.string.challenge_progress_prepare_title);
                title.getClass();
            }
            textView.setText(title);
        }
        TextView textView2 = this.messageView;
        if (textView2 != null) {
            if (StringsKt.isBlank(subtitle)) {
                subtitle = mainActivity.getString(R.string.challenge_progress_prepare_message);
                subtitle.getClass();
            }
            textView2.setText(subtitle);
        }
        TextView textView3 = this.percentView;
        if (textView3 != null) {
            textView3.setText(mainActivity.getString(R.string.challenge_percent_value, Integer.valueOf(clamped)));
        }
        MainBinding mainBinding = this.binding;
        if (mainBinding != null) {
            ((ProgressBar) mainBinding.progressBar).setProgress(clamped);
        }
        MainBinding mainBinding2 = this.binding;
        if (mainBinding2 != null) {
            mainBinding2.percentText.setText(mainActivity.getString(R.string.challenge_percent_value, Integer.valueOf(clamped)));
        }
        View progressContainer = this.progressContainer;
        if (progressContainer != null) {
            // Posted so the progress container has been laid out first. Kind 0 marks this path;
            // showEpgProgress uses 1.
            progressContainer.post(new ProgressUpdateRunnable(this, clamped, 0));
        }
    }

    /**
     * Writes the chosen sort option. Example: profiles with id = [0, 5, 7] filter to [5, 7], so
     * selectedIndex 2 picks 7. An index past the filtered list falls back to 0.
     */
    public final void applyStepChoice() {
        int stepOption;
        Iterable sortProfiles = (Iterable) this.viewModel.profilesFlow.state.getValue();
        ArrayList filtered = new ArrayList();
        for (Object next : sortProfiles) {
            if (((SortProfile) next).id != 0) {
                filtered.add(next);
            }
        }
        // Index 0 is the "none" entry; the rest map onto the non-zero profiles.
        if (this.selectedIndex == 0) {
            stepOption = 0;
        } else {
            SortProfile profile = (SortProfile) CollectionsKt.getOrNull(filtered, this.selectedIndex - 1);
            stepOption = profile != null ? profile.id : 0;
        }
        PlayerViewModel2 viewModel2 = this.viewModel;
        // An unchanged choice skips both writes and the background coroutine; styles are still
        // refreshed below.
        if (stepOption != ((Number) viewModel2.selectedIndexFlow.state.getValue()).intValue()) {
            viewModel2.sortSlot.setValue(Integer.valueOf(stepOption));
            viewModel2.appliedSortSlot = stepOption;
            CoroutineScope scope = CoroutineScopes.viewModelScope(viewModel2);
            CoroutineUtils.launch(scope, null, null, new ChannelIndexCoroutine(viewModel2, stepOption, null, 1), 3);
        }
        refreshStepStyles();
    }

    /**
     * With no servers it shows the unavailable status and sets unavailable, so the next confirm
     * applies instead of retesting. Otherwise it starts a test over one MediaItem per server. A
     * null stream or server list falls back to the empty list before the empty check.
     */
    public final void testServers() {
        StreamInfo streamInfo = (StreamInfo) this.viewModel.profileFlow.state.getValue();
        List<ServerInfo> servers = streamInfo != null ? streamInfo.servers : null;
        if (servers == null) {
            servers = CollectionsKt.emptyList();
        }
        if (servers.isEmpty()) {
            TextView textView = this.statusView;
            MainActivity mainActivity = this.activity;
            if (textView != null) {
                textView.setText(mainActivity.getString(R.string.onboarding_server_unavailable));
            }
            TextView textView2 = this.statusView;
            if (textView2 != null) {
                textView2.setTextColor(-1096636);
            }
            this.unavailable = true;
            MainBinding mainBinding = this.binding;
            if (mainBinding != null) {
                mainBinding.confirmButton.setText(mainActivity.getString(R.string.challenge_continue_short));
                return;
            }
            return;
        }
        // Previous results are cleared before the new job starts so entries from an earlier run do
        // not mix in.
        this.testing = true;
        this.serverEntries.clear();
        View view = this.retryView;
        if (view != null) {
            view.setVisibility(8);
        }
        View view2 = this.hintView;
        if (view2 != null) {
            view2.setVisibility(8);
        }
        MainBinding mainBinding2 = this.binding;
        MainActivity mainActivity2 = this.activity;
        if (mainBinding2 != null) {
            mainBinding2.confirmButton.setText(mainActivity2.getString(R.string.challenge_server_testing_action));
        }
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(servers, 10));
        for (ServerInfo serverInfo : servers) {
            arrayList.add(new MediaItem(serverInfo.id, serverInfo.name, CoroutineUtils.displayText(serverInfo.name)));
        }
        TeamRatingProcessor teamRatingProcessor = new TeamRatingProcessor(mainActivity2, this.scope, 0.0);
        // Kept in testJob so applyServerSelection and cancelJobs can reach the running test.
        this.testJob = CoroutineUtils.launch(this.scope, null, null, new ChannelSelector(teamRatingProcessor, arrayList, this, null, 15), 3);
    }

    /** Server test: the test has reached server index (0-based) of total. */
    public final void showServerTestStep(int index, int total, MediaItem item) {
        TextView textView = this.statusView;
        if (textView != null) {
            textView.setText(this.activity.getString(R.string.onboarding_server_testing, item.displayName,
                    Integer.valueOf(index + 1), Integer.valueOf(total)));
            textView.setTextColor(-7827292);
        }
    }

    /** Server test: the servers that answered so far, best first; the hint names the best. */
    public final void showServerTestResults(List results) {
        this.serverEntries.clear();
        for (Object result : results) {
            this.serverEntries.add((PlayerState) result);
        }
        PlayerState best = (PlayerState) CollectionsKt.firstOrNull(this.serverEntries);
        TextView hint = this.hintView;
        if (hint != null && best != null) {
            hint.setText(this.activity.getString(R.string.onboarding_server_best, CoroutineUtils.displayText(best.name)));
            hint.setVisibility(0);
        }
    }

    /**
     * Server test ended with the final ranking: the best server is applied (applyServerSelection).
     * When no server answered, the panel says so and the next confirm goes on without a change.
     */
    public final void finishServerTest(List results) {
        showServerTestResults(results);
        this.testing = false;
        if (!this.serverEntries.isEmpty()) {
            applyServerSelection();
            return;
        }
        this.unavailable = true;
        TextView textView = this.statusView;
        if (textView != null) {
            textView.setText(this.activity.getString(R.string.onboarding_server_none));
            textView.setTextColor(-1096636);
        }
        TextView retry = this.retryView;
        if (retry != null) {
            retry.setText(this.activity.getString(R.string.onboarding_server_continue_hint));
            retry.setVisibility(0);
        }
        MainBinding mainBinding = this.binding;
        if (mainBinding != null) {
            mainBinding.confirmButton.setText(this.activity.getString(R.string.challenge_continue_short));
        }
    }

    /**
     * Uses the same index mapping as applyStepChoice. Row 0 maps to id 0, so it is marked current
     * when the selected slot (selectedIndexFlow) is 0.
     */
    public final void refreshStepStyles() {
        int packageId = ((Number) this.viewModel.selectedIndexFlow.state.getValue()).intValue();
        Iterable sortProfiles = (Iterable) this.viewModel.profilesFlow.state.getValue();
        ArrayList filtered = new ArrayList();
        for (Object next : sortProfiles) {
            if (((SortProfile) next).id != 0) {
                filtered.add(next);
            }
        }
        int i = 0;
        for (View view : this.stepViews) {
            int position = i + 1;
            Drawable background = view.getBackground();
            GradientDrawable gradientDrawable = null;
            if (background instanceof GradientDrawable) {
                gradientDrawable = (GradientDrawable) background;
            }
            if (gradientDrawable != null) {
                int id = 0;
                if (i != 0) {
                    SortProfile profile = (SortProfile) CollectionsKt.getOrNull(filtered, i - 1);
                    if (profile != null) {
                        id = profile.id;
                    }
                }
                ProxyBrand.applyItemStyle(view, gradientDrawable, this.languageStyle, i == this.selectedIndex && this.stage == 0, id == packageId, false, 0.0f, 150994943, 1.0f, 0, 0, 1.0f, 1031520);
            }
            i = position;
        }
    }

    /**
     * percentText shows the value after coerceIn. For example, progress 40 shows 40 there but
     * 90 on the bar; progress 95 shows 95 on both.
     */
    public final void showEpgProgress(int progress, String subtitle) {
        int clamped = RangesKt.coerceIn(progress, 0, 100);
        TextView textView = this.percentText;
        MainActivity mainActivity = this.activity;
        if (textView != null) {
            textView.setText(mainActivity.getString(R.string.challenge_percent_value, Integer.valueOf(clamped)));
        }
        // The overall bar never drops below 90% during the EPG stage.
        MainBinding mainBinding = this.binding;
        if (mainBinding != null) {
            ((ProgressBar) mainBinding.progressBar).setProgress(Math.max(90, clamped));
        }
        MainBinding mainBinding2 = this.binding;
        if (mainBinding2 != null) {
            mainBinding2.percentText.setText(mainActivity.getString(R.string.challenge_percent_value, Integer.valueOf(Math.max(90, clamped))));
        }
        TextView textView2 = this.subtitleView;
        if (textView2 != null) {
            if (StringsKt.isBlank(subtitle)) {
                subtitle = mainActivity.getString(R.string.challenge_epg_subtitle);
                subtitle.getClass();
            }
            textView2.setText(subtitle);
        }
        View progressFrame = this.progressFrame;
        if (progressFrame != null) {
            progressFrame.post(new ProgressUpdateRunnable(this, clamped, 1));
        }
    }

    /**
     * Needs both binding and uiState, otherwise it returns without changes. Next is highlighted in
     * the NoPackage or EpgLoading phase, or at stage 2. Skip is highlighted only when
     * uiState.skippable holds at stage 1, and it is hidden whenever it is false.
     */
    public final void updateButtons() {
        MainBinding binding = this.binding;
        if (binding == null) {
            return;
        }
        TextView nextButton = binding.confirmButton;
        TextView skipButton = (TextView) binding.skipButton;
        SearchStatus uiState = this.uiState;
        if (uiState == null) {
            return;
        }
        SearchPhase phase = uiState.phase;
        GradientDrawable skipStyle = new GradientDrawable();
        Dimens dimens = this.dimens;
        skipStyle.setCornerRadius(dimens.dp(8));
        GradientDrawable nextStyle = new GradientDrawable();
        nextStyle.setCornerRadius(dimens.dp(8));
        boolean highlightNext = phase == SearchPhase.NoPackage || phase == SearchPhase.EpgLoading || this.stage == 2;
        SearchStatus uiState2 = this.uiState;
        boolean highlightSkip = uiState2 != null && uiState2.skippable && this.stage == 1;
        if (highlightNext) {
            // Same highlight color as a selected option row.
            nextStyle.setColor(-11497217);
            nextButton.setTextColor(-1);
        } else {
            nextStyle.setColor(452984831);
            nextButton.setTextColor(-1249548);
        }
        if (highlightSkip) {
            skipStyle.setColor(-11497217);
            skipButton.setTextColor(-1);
        } else {
            skipStyle.setColor(452984831);
            skipButton.setTextColor(-1249548);
        }
        skipButton.setBackground(skipStyle);
        nextButton.setBackground(nextStyle);
        SearchStatus uiState3 = this.uiState;
        skipButton.setVisibility((uiState3 == null || !uiState3.skippable) ? 8 : 0);
        // Only the first two phases have list rows to restyle.
        if (phase.ordinal() == 0) {
            refreshLanguageStyles();
        } else if (phase.ordinal() == 1) {
            refreshStepStyles();
        }
    }

    /** The phase whose content the panel shows (OnboardingTask renders it), null before the first. */
    public SearchPhase shownPhase;

    /**
     * Handles a confirm for the current phase, by its ordinal plus one. A null uiState or phase
     * does nothing, and so does any case not listed.
     */
    public final void applyState() {
        SearchPhase phase;
        SearchStatus searchStatus = this.uiState;
        if (searchStatus == null || (phase = searchStatus.phase) == null) {
            phase = null;
        }
        int action = phase == null ? -1 : phase.ordinal() + 1;
        PlayerViewModel2 viewModel2 = this.viewModel;
        switch (action) {
            case 1:
                // The language is applied before the view model moves on, so the next screen uses
                // the new locale.
                applyLanguage();
                viewModel2.showServerLoading();
                return;
            case 2:
                applyStepChoice();
                viewModel2.showServerError();
                return;
            case 3:
                if (this.unavailable) {
                    applyServerSelection();
                    return;
                } else {
                    if (!this.testing) {
                        testServers();
                    }
                    return;
                }
            case 5:
                viewModel2.resetToVideo();
                return;
            case 6:
                viewModel2.startBackgroundSync();
                return;
            default:
                return;
        }
    }
}
