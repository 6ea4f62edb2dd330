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

/**
 * Drives the onboarding panel: language list, step choice and server test. Every view field and
 * binding may still be null, so each use is guarded and a missing view is skipped without error.
 */
public final class OnboardingPanel {

    public final MainActivity activity;
    public final ViewGroup container;
    public final PlayerViewModel2 viewModel;
    public final dw0 scope;
    public final Dimens dimens;

    public SearchStatus uiState;

    // Onboarding state
    public int stage;
    /**
     * Index into languages. moveSelection keeps it within 0 to languages.size() - 1.
     */
    public int selectedLanguageIndex = 0;
    /**
     * Index into stepViews. 0 is the "none" row; index k maps to the (k-1)th sort profile whose b
     * is non-zero.
     */
    public int selectedIndex = 0;
    public final List<ZoneEntry> languages = DisplayUtils.b;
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
    public ou0 languageJob;
    public ou0 progressJob;
    public ou0 timeoutJob;
    public ou0 testJob;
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

    public OnboardingPanel(
        MainActivity activity,
        ViewGroup container,
        PlayerViewModel2 viewModel,
        dw0 scope,
        Dimens dimens
    ) {
        this.activity = activity;
        this.container = container;
        this.viewModel = viewModel;
        this.scope = scope;
        this.dimens = dimens;
    }

    /**
     * Applies the highlighted language. It returns without changes when the index has no entry or
     * that language is already active, so a repeated confirm does not notify languageListener
     * again.
     */
    public final void applyLanguage() {
        ZoneEntry zoneEntry = (ZoneEntry) is.w0(selectedLanguageIndex, languages);
        if (zoneEntry == null) {
            return;
        }
        MainActivity mainActivity = this.activity;
        if (zoneEntry.a.equals(DisplayUtils.b(mainActivity))) {
            return;
        }
        DisplayUtils.e(mainActivity, zoneEntry.a);
        PopupAction popupAction = this.languageListener;
        if (popupAction != null) {
            popupAction.b();
        }
        // Header and button texts are read again from resources so they follow the language just
        // set.
        MainBinding mainBinding = this.binding;
        if (mainBinding != null) {
            ((TextView) mainBinding.p).setText(mainActivity.getString(R.string.challenge_language_title));
            ((TextView) mainBinding.o).setText(mainActivity.getString(R.string.challenge_language_subtitle));
            ((TextView) mainBinding.n).setText(mainActivity.getString(R.string.onboarding_step, Integer.valueOf(this.stepIndex + 1), Integer.valueOf(this.totalSteps)));
            mainBinding.h.setText(mainActivity.getString(R.string.challenge_continue_short));
            ((TextView) mainBinding.m).setText(mainActivity.getString(R.string.challenge_skip_short));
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
            ou0 job = this.testJob;
            if (job != null) {
                job.g(null);
            }
            this.testing = false;
        }
        PlayerState best = (PlayerState) is.v0(this.serverEntries);
        if (best == null || (bestServer = best.a) == null) {
            bestServer = null;
        }
        PlayerViewModel2 viewModel2 = this.viewModel;
        StreamInfo streamInfo = (StreamInfo) viewModel2.X.g.getValue();
        String currentServer = streamInfo != null ? streamInfo.d : null;
        if (bestServer == null || bestServer.equals(currentServer)) {
            viewModel2.showPackageCheck();
            return;
        }
        // Set before the coroutine starts so a reentrant call returns at the top.
        this.applying = true;
        MainBinding mainBinding = this.binding;
        MainActivity mainActivity = this.activity;
        if (mainBinding != null) {
            mainBinding.h.setText(mainActivity.getString(R.string.challenge_server_apply_best));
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
        CoroutineUtils.D(this.scope, null, null, backgroundTaskCoroutine, 3);
    }

    /**
     * Builds one option row in horizontal orientation (0), vertically centered (16), matching the
     * parent's width. A selected row gets a check mark prefix and bold text in the highlight
     * color; other rows use the plain color. All sizes go through dimens.h.
     */
    public final LinearLayout buildOptionRow(String text, boolean selected) {
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        GradientDrawable gradientDrawable = new GradientDrawable();
        Dimens dimens = this.dimens;
        gradientDrawable.setCornerRadius(dimens.h(8));
        linearLayout.setBackground(gradientDrawable);
        linearLayout.setPadding(dimens.h(16), dimens.h(12), dimens.h(16), dimens.h(12));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = dimens.h(3);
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
        ou0 job = this.languageJob;
        if (job != null) {
            job.g(null);
        }
        ou0 job2 = this.progressJob;
        if (job2 != null) {
            job2.g(null);
        }
        ou0 job3 = this.timeoutJob;
        if (job3 != null) {
            job3.g(null);
        }
        ou0 job4 = this.testJob;
        if (job4 != null) {
            job4.g(null);
        }
        this.testing = false;
        MainBinding mainBinding = this.binding;
        if (mainBinding != null) {
            FrameLayout frame = (FrameLayout) mainBinding.j;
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
        View view = (View) is.w0(position, views);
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
        Set set = DisplayUtils.a;
        String locale = DisplayUtils.b(this.activity);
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
                boolean isCurrent = ((ZoneEntry) this.languages.get(i)).a.equals(locale);
                OverlayToggleService.applyItemStyle$default(view, gradientDrawable, this.languageStyle, i == this.selectedLanguageIndex && this.stage == 0, isCurrent, false, 0.0f, 150994943, 1.0f, 0, 0, 1.0f, 1031520);
            }
            i = next;
        }
    }

    /**
     * A title or subtitle from progressState replaces the argument unless StringUtils.A holds for
     * it. Its c replaces the progress argument whenever progressState is non-null. The value
     * passed through MathUtils.F with 0 and 100 feeds percentView, the bar and the binding text
     * alike.
     */
    public final void showProgress(ProgressState progressState, String title, String subtitle, int progress) {
        String customTitle;
        String customSubtitle;
        if (progressState != null && !StringUtils.A(customTitle = progressState.a)) {
            title = customTitle;
        }
        if (progressState != null && !StringUtils.A(customSubtitle = progressState.b)) {
            subtitle = customSubtitle;
        }
        int progress2 = progressState != null ? progressState.c : progress;
        int clamped = MathUtils.F(progress2, 0, 100);
        TextView textView = this.titleView;
        MainActivity mainActivity = this.activity;
        if (textView != null) {
            // Falls back to the prepare title when StringUtils.A holds for the final title.
            if (StringUtils.A(title)) {
                title = mainActivity.getString(R.string.challenge_progress_prepare_title);
                title.getClass();
            }
            textView.setText(title);
        }
        TextView textView2 = this.messageView;
        if (textView2 != null) {
            if (StringUtils.A(subtitle)) {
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
            ((ProgressBar) mainBinding.l).setProgress(clamped);
        }
        MainBinding mainBinding2 = this.binding;
        if (mainBinding2 != null) {
            mainBinding2.i.setText(mainActivity.getString(R.string.challenge_percent_value, Integer.valueOf(clamped)));
        }
        View progressContainer = this.progressContainer;
        if (progressContainer != null) {
            // Posted so the progress container has been laid out first. Kind 0 marks this path;
            // showEpgProgress uses 1.
            progressContainer.post(new ProgressUpdateRunnable(this, clamped, 0));
        }
    }

    /**
     * Writes the chosen sort option. Example: profiles with b = [0, 5, 7] filter to [5, 7], so
     * selectedIndex 2 picks 7. An index past the filtered list falls back to 0.
     */
    public final void applyStepChoice() {
        int stepOption;
        Iterable sortProfiles = (Iterable) this.viewModel.j0.g.getValue();
        ArrayList filtered = new ArrayList();
        for (Object next : sortProfiles) {
            if (((SortProfile) next).b != 0) {
                filtered.add(next);
            }
        }
        // Index 0 is the "none" entry; the rest map onto the non-zero profiles.
        if (this.selectedIndex == 0) {
            stepOption = 0;
        } else {
            SortProfile profile = (SortProfile) is.w0(this.selectedIndex - 1, filtered);
            stepOption = profile != null ? profile.b : 0;
        }
        PlayerViewModel2 viewModel2 = this.viewModel;
        // An unchanged choice skips both writes and the background coroutine; styles are still
        // refreshed below.
        if (stepOption != ((Number) viewModel2.N.n.g.getValue()).intValue()) {
            viewModel2.N.m.h(null, Integer.valueOf(stepOption));
            viewModel2.B.c = stepOption;
            dw0 scope = CoroutineScopes.G(viewModel2);
            CoroutineUtils.D(scope, null, null, new ChannelIndexCoroutine(viewModel2, stepOption, null, 1), 3);
        }
        refreshStepStyles();
    }

    /**
     * With no servers it shows the unavailable status and sets unavailable, so the next confirm
     * applies instead of retesting. Otherwise it starts a test over one MediaItem per server. A
     * null stream or server list falls back to k90.g before the empty check.
     */
    public final void testServers() {
        StreamInfo streamInfo = (StreamInfo) this.viewModel.X.g.getValue();
        List<ServerInfo> servers = streamInfo != null ? streamInfo.f : null;
        if (servers == null) {
            servers = k90.g;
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
                mainBinding.h.setText(mainActivity.getString(R.string.challenge_continue_short));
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
            mainBinding2.h.setText(mainActivity2.getString(R.string.challenge_server_testing_action));
        }
        ArrayList arrayList = new ArrayList(CollectionUtils.i0(servers));
        for (ServerInfo serverInfo : servers) {
            arrayList.add(new MediaItem(serverInfo.a, serverInfo.b, CoroutineUtils.p(serverInfo.b)));
        }
        TeamRatingProcessor teamRatingProcessor = new TeamRatingProcessor(mainActivity2, this.scope, this.timeoutSeconds);
        // Kept in testJob so applyServerSelection and cancelJobs can reach the running test.
        this.testJob = CoroutineUtils.D(this.scope, null, null, new ChannelSelector(teamRatingProcessor, arrayList, this, null, 15), 3);
    }

    /**
     * Uses the same index mapping as applyStepChoice. Row 0 maps to id 0, so it is marked current
     * when the k0 value is 0.
     */
    public final void refreshStepStyles() {
        int packageId = ((Number) this.viewModel.k0.g.getValue()).intValue();
        Iterable sortProfiles = (Iterable) this.viewModel.j0.g.getValue();
        ArrayList filtered = new ArrayList();
        for (Object next : sortProfiles) {
            if (((SortProfile) next).b != 0) {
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
                    SortProfile profile = (SortProfile) is.w0(i - 1, filtered);
                    if (profile != null) {
                        id = profile.b;
                    }
                }
                OverlayToggleService.applyItemStyle$default(view, gradientDrawable, this.languageStyle, i == this.selectedIndex && this.stage == 0, id == packageId, false, 0.0f, 150994943, 1.0f, 0, 0, 1.0f, 1031520);
            }
            i = position;
        }
    }

    /**
     * percentText shows the value after MathUtils.F. For example, progress 40 shows 40 there but
     * 90 on the bar; progress 95 shows 95 on both.
     */
    public final void showEpgProgress(int progress, String subtitle) {
        int clamped = MathUtils.F(progress, 0, 100);
        TextView textView = this.percentText;
        MainActivity mainActivity = this.activity;
        if (textView != null) {
            textView.setText(mainActivity.getString(R.string.challenge_percent_value, Integer.valueOf(clamped)));
        }
        // The overall bar never drops below 90% during the EPG stage.
        MainBinding mainBinding = this.binding;
        if (mainBinding != null) {
            ((ProgressBar) mainBinding.l).setProgress(Math.max(90, clamped));
        }
        MainBinding mainBinding2 = this.binding;
        if (mainBinding2 != null) {
            mainBinding2.i.setText(mainActivity.getString(R.string.challenge_percent_value, Integer.valueOf(Math.max(90, clamped))));
        }
        TextView textView2 = this.subtitleView;
        if (textView2 != null) {
            if (StringUtils.A(subtitle)) {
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
     * the NoPackage or EpgLoading phase, or at stage 2. Skip is highlighted only when uiState.i
     * holds at stage 1, and it is hidden whenever uiState.i is false.
     */
    public final void updateButtons() {
        MainBinding binding = this.binding;
        if (binding == null) {
            return;
        }
        TextView nextButton = binding.h;
        TextView skipButton = (TextView) binding.m;
        SearchStatus uiState = this.uiState;
        if (uiState == null) {
            return;
        }
        SearchPhase phase = uiState.a;
        GradientDrawable skipStyle = new GradientDrawable();
        Dimens dimens = this.dimens;
        skipStyle.setCornerRadius(dimens.h(8));
        GradientDrawable nextStyle = new GradientDrawable();
        nextStyle.setCornerRadius(dimens.h(8));
        boolean highlightNext = phase == SearchPhase.NoPackage || phase == SearchPhase.EpgLoading || this.stage == 2;
        SearchStatus uiState2 = this.uiState;
        boolean highlightSkip = uiState2 != null && uiState2.i && this.stage == 1;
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
        skipButton.setVisibility((uiState3 == null || !uiState3.i) ? 8 : 0);
        // Only the first two phases have list rows to restyle.
        if (phase.ordinal() == 0) {
            refreshLanguageStyles();
        } else if (phase.ordinal() == 1) {
            refreshStepStyles();
        }
    }

    /**
     * Handles a confirm for the current phase through ra1's switch map. A null uiState or phase
     * does nothing, and so does any case not listed.
     */
    public final void applyState() {
        SearchPhase phase;
        SearchStatus searchStatus = this.uiState;
        if (searchStatus == null || (phase = searchStatus.a) == null) {
            phase = null;
        }
        int action = phase == null ? -1 : ra1.$SwitchMap$unnamed$fv0[phase.ordinal()];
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
                    testServers();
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
