/*
 * Routes one callback interface to many separate handlers in MainActivity. The constructor fixes a
 * variant number, and invoke switches on it, casts its untyped argument to the type that branch
 * expects, and returns either Unit.INSTANCE or, for variants 10, 11 and 20, a resolved resource
 * string. Most branches reach components through lateinit properties of the activity and throw if
 * a property is still unset, so an instance must not be invoked before the activity has created
 * those collaborators. Variants 7, 8 and 9 push a theme, accent or animation name to many panels,
 * overlays and controllers. The other variants restyle or move the clock overlay, show hints and
 * toasts, reopen the channel panel, store the UI scale, and route channel, category, menu, program
 * and profile selections.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.teamplayer.MainActivity;
import com.example.teamplayer.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;

/**
 * Handles one setting change or UI event of {@link MainActivity}, selected by {@code variant}.
 */
public final class UiStateUpdater implements SettingsAction {
    /**
     * Chooses the branch that invoke runs. Values 0 to 20 each have their own case. Any other
     * value falls to the default branch, which treats the argument as a ProfileSelection.
     */
    public final int variant;
    /**
     * The single source for every component these handlers touch. It also serves as the Context
     * for the string lookups, the preference write and the toast.
     */
    public final MainActivity activity;

    /**
     * Does not check variant against the argument type. The caller must pair them, because a
     * mismatch shows up only later as a ClassCastException inside invoke, or as a
     * NullPointerException when a null Boolean, Integer or Float is unboxed.
     */
    public UiStateUpdater(MainActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override // unnamed.SettingsAction
    public final Object invoke(Object value) {
        int variant = this.variant;
        // Starting text size in sp, read only by variant 5. It stays at 12 only for "small". Every
        // other size string overwrites it before use.
        float textSize = 12.0F;
        // Read only by variant 14, where it supplies the true result when the channel panel is
        // kept visible.
        boolean alwaysTrue = true;
        switch (variant) {
            case 0:
                {
                    MainActivity activity = this.activity;
                    boolean flag = (Boolean) value;
                    ChannelAdapter channelAdapter = activity.channelAdapter;
                    // Kotlin lateinit guard: the Intrinsics call itself throws
                    // UninitializedPropertyAccessException, so the following throw is never
                    // reached. The same pattern repeats before every activity property used in
                    // this method.
                    if (channelAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                        throw null;
                    }
                    // Only the adapter flag is assigned here. No refresh or rebind call is made in
                    // this branch, unlike the theme branch, which refreshes adapters itself.
                    channelAdapter.showNumbers = flag;
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    MainActivity activity = this.activity;
                    boolean flag = (Boolean) value;
                    ChannelAdapter channelAdapter = activity.channelAdapter;
                    if (channelAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                        throw null;
                    }
                    // Same handling as the number flag, applied to the logo flag.
                    channelAdapter.showLogos = flag;
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    MainActivity activity = this.activity;
                    String position = (String) value;
                    int tag = MainActivity.TAG;
                    ControllerProvider controllerProvider = activity.controllerProvider;
                    if (controllerProvider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                        throw null;
                    }
                    // The clock overlay is fetched fresh from the provider on each call. The view,
                    // the tick job and the cached badge background all live on that object, so
                    // variants 2, 3 and 5 share the same state.
                    ClockOverlay clock = controllerProvider.clockOverlay();
                    TextView clockView = (TextView) clock.clockView;
                    Job tickJob = clock.tickJob;
                    // The old tick job is cancelled before anything else. A change of position,
                    // including "off", therefore never leaves two jobs writing into the same
                    // TextView.
                    if (tickJob != null) {
                        tickJob.cancel(null);
                    }
                    // "off" hides the view with GONE, so it takes no layout space, and launches no
                    // new job. The clock stays stopped until some other position value arrives.
                    if (position.equals("off")) {
                        clockView.setVisibility(8);
                    } else {
                        ViewGroup.LayoutParams layoutParams = clockView.getLayoutParams();
                        // This cast assumes the clock view sits directly in a FrameLayout. A
                        // different parent would throw ClassCastException here.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                        // Gravity: top|end by default, bottom|end, bottom|start, top|start
                        int gravity = 8388661;
                        // The switch branches on the string hash, and each case re-checks with
                        // equals because distinct strings can share a hash. A hash match that
                        // fails equals breaks out and keeps the default gravity.
                        switch (position.hashCode()) {
                            case -1699597560:
                                if (!position.equals("bottom_right")) {
                                    break;
                                }
                                gravity = 8388693;
                                break;
                            case -609197669:
                                if (!position.equals("bottom_left")) {
                                    break;
                                }
                                gravity = 8388691;
                                break;
                            case 3317767:
                                if (!position.equals("left")) {
                                    break;
                                }
                                gravity = 8388659;
                                break;
                            case 108511772:
                                {
                                    // "right" leaves gravity at its default, which per the comment
                                    // above is already top|end. The same applies to any value not
                                    // listed, for example "center".
                                    position.equals("right");
                                    break;
                                }
                            default:
                                break;
                        }
                        // The mutated params are set back on the view, so the new gravity takes
                        // effect on the next layout pass.
                        params.gravity = gravity;
                        clockView.setLayoutParams(params);
                        clockView.setVisibility(0);
                        // The text is filled immediately from the overlay's formatter, so the
                        // clock never shows stale or empty text while waiting for the first tick
                        // of the new job.
                        clockView.setText(((SimpleDateFormat) clock.timeFormat).format(new Date()));
                        // The new job is stored in tickJob so that the next position change can
                        // cancel it at the top of this branch.
                        clock.tickJob = CoroutineUtils.launch(clock.scope, null, null, new OverlayTask(clock, null, 8), 3);
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    MainActivity activity = this.activity;
                    String clockStyle = (String) value;
                    int tag = MainActivity.TAG;
                    ControllerProvider controllerProvider = activity.controllerProvider;
                    if (controllerProvider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                        throw null;
                    }
                    ClockOverlay clock = controllerProvider.clockOverlay();
                    TextView clockView = (TextView) clock.clockView;
                    // Screen density converts the dp sizes used below into pixels.
                    float density = clockView.getResources().getDisplayMetrics().density;
                    // Three styles are handled: "visible" (bold, no background), "badge" (bold on
                    // a rounded background) and everything else, which falls back to a plain
                    // weight with a different fixed text colour.
                    if (clockStyle.equals("visible")) {
                        clockView.setTextColor(-419430401);
                        clockView.setTypeface(Typeface.DEFAULT_BOLD);
                        // Background and padding are cleared explicitly, so switching away from
                        // "badge" removes the badge box and its padding.
                        clockView.setBackground(null);
                        clockView.setPadding(0, 0, 0, 0);
                    } else if (clockStyle.equals("badge")) {
                        clockView.setTextColor(-1);
                        clockView.setTypeface(Typeface.DEFAULT_BOLD);
                        GradientDrawable badgeBackground = (GradientDrawable) clock.badgeBackground;
                        // The badge drawable is created once and cached on the clock overlay, so
                        // repeated style changes reuse one object. Its corner radius is fixed at
                        // the density in effect when it is first built.
                        if (badgeBackground == null) {
                            badgeBackground = new GradientDrawable();
                            badgeBackground.setColor(-1728053248);
                            // An 8 dp radius. At density 2.0 this gives 16 px, and at 1.5 it gives
                            // 12 px.
                            badgeBackground.setCornerRadius(8 * density);
                            clock.badgeBackground = badgeBackground;
                        }
                        clockView.setBackground(badgeBackground);
                        // The cast to int truncates. At density 1.5, horizontal padding is (int)
                        // 15.0 = 15 px and vertical padding is (int) 6.0 = 6 px. At 2.0 they are
                        // 20 px and 8 px.
                        int horizontalPadding = (int) (10 * density);
                        int verticalPadding = (int) (4 * density);
                        clockView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                    } else {
                        // Any unknown style string also lands here, including an empty string, so
                        // the clock always ends in one of the three looks.
                        clockView.setTextColor(-1275068417);
                        clockView.setTypeface(Typeface.DEFAULT);
                        clockView.setBackground(null);
                        clockView.setPadding(0, 0, 0, 0);
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    MainActivity activity = this.activity;
                    ScreenMode screen = (ScreenMode) value;
                    int tag = MainActivity.TAG;
                    ChannelNavigator shellStore = activity.shellStore;
                    if (shellStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("shellStore");
                        throw null;
                    }
                    shellStore.setScreen(screen);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    MainActivity activity = this.activity;
                    String size = (String) value;
                    int tag = MainActivity.TAG;
                    ControllerProvider controllerProvider = activity.controllerProvider;
                    if (controllerProvider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                        throw null;
                    }
                    ClockOverlay clock = controllerProvider.clockOverlay();
                    // Hash-then-equals mapping of the size name: "small" keeps the starting 12,
                    // "large" gives 18, "huge" gives 24, and any other string, including one whose
                    // hash collides, gives 14.
                    int hashCode = size.hashCode();
                    if (hashCode != 3213995) {
                        if (hashCode != 102742843) {
                            if (hashCode != 109548807 || !size.equals("small")) {
                                textSize = 14.0F;
                            }
                        } else if (size.equals("large")) {
                            textSize = 18.0F;
                        } else {
                            textSize = 14.0F;
                        }
                    } else if (size.equals("huge")) {
                        textSize = 24.0F;
                    } else {
                        textSize = 14.0F;
                    }
                    ((TextView) clock.clockView).setTextSize(2, textSize);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    Context context = this.activity;
                    String scale = (String) value;
                    int tag = MainActivity.TAG;
                    // The value is only persisted, using private mode 0 and an asynchronous
                    // apply(). No view is rescaled in this branch, so the stored scale must be
                    // read elsewhere to take effect.
                    context.getSharedPreferences("quick_start", 0).edit().putString("ui_scale", scale).apply();
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    MainActivity activity = this.activity;
                    String theme = (String) value;
                    int tag = MainActivity.TAG;
                    PanelCoordinator panelCoord = activity.panelCoord;
                    if (panelCoord == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("panelCoord");
                        throw null;
                    }
                    // The theme is pushed in a fixed order: the panel coordinator's channel layer,
                    // guide and child coordinator, then the EPG flow, the controller provider and
                    // its sub-controllers, the overlay coordinator, the timer UI, the transient
                    // overlays, search, and finally the storage picker. An uninitialized property
                    // partway through throws after the earlier components have already been
                    // themed.
                    EpgLayer channelPanel = (EpgLayer) panelCoord.content;
                    channelPanel.theme = theme;
                    ChannelAdapter channelAdapter = channelPanel.channels;
                    // Adapters refresh only when the stored theme actually differs, so resending
                    // the same theme does not rebind the channel and category lists.
                    if (!Intrinsics.areEqual(channelAdapter.theme, theme)) {
                        channelAdapter.theme = theme;
                        channelAdapter.refresh();
                    }
                    CategoryAdapter categoryAdapter = channelPanel.categoryAdapter;
                    if (!Intrinsics.areEqual(categoryAdapter.theme, theme)) {
                        categoryAdapter.theme = theme;
                        categoryAdapter.refresh();
                    }
                    ControllerProvider channelHolder = channelPanel.channelHolder;
                    // Views that have not been created yet are skipped. They presumably read the
                    // stored theme when they are built, which is why the field is assigned even
                    // when no view exists.
                    if (channelHolder != null) {
                        channelPanel.styleChannelHolder(channelHolder);
                    }
                    PanelView categoryView = channelPanel.categoryView;
                    if (categoryView != null) {
                        channelPanel.styleCategoryView(categoryView);
                    }
                    GuidePanel guidePanel = (GuidePanel) panelCoord.style;
                    guidePanel.theme = theme;
                    PanelView guideView = (PanelView) guidePanel.view;
                    if (guideView != null) {
                        guidePanel.applyStyle(guideView);
                    }
                    // After restyling, a visible guide is scrolled back to the focused channel
                    // index from the view model's channel state, so the restyle does not leave the
                    // guide at a different position.
                    PanelView shownGuideView = (PanelView) guidePanel.view;
                    if (shownGuideView != null) {
                        View guideRoot = shownGuideView.root;
                        if (guideRoot != null && guideRoot.getVisibility() == 0) {
                            guidePanel.scrollTo(((Number) ((PlayerViewModel2) guidePanel.viewModel).channelState.focusedIndex.state.getValue()).intValue(), null);
                        }
                    }
                    // The child coordinator keeps its theme in its style field and its view in
                    // extra. It refreshes its adapter only on change and then restyles the view if
                    // it exists.
                    PanelCoordinator child = (PanelCoordinator) panelCoord.child;
                    child.style = theme;
                    MultiViewAdapter childAdapter = (MultiViewAdapter) child.content;
                    if (!Intrinsics.areEqual(childAdapter.style, theme)) {
                        childAdapter.style = theme;
                        childAdapter.refresh();
                    }
                    PanelView childView = (PanelView) child.extra;
                    if (childView != null) {
                        child.applyStyle(childView);
                    }
                    RecordingListController epgFlowCoordinator = activity.epgFlowCoordinator;
                    if (epgFlowCoordinator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("epgFlowCoordinator");
                        throw null;
                    }
                    // The EPG flow stores the theme first, then refreshes its day adapter only on
                    // change, and passes the theme to its guide and to its two overlays when they
                    // exist.
                    epgFlowCoordinator.theme = theme;
                    DayAdapter epgAdapter = epgFlowCoordinator.epgAdapter;
                    if (!Intrinsics.areEqual(epgAdapter.style, theme)) {
                        epgAdapter.style = theme;
                        epgAdapter.refresh();
                    }
                    EpgPanel guide = epgFlowCoordinator.guide;
                    if (guide != null) {
                        guide.setTheme(theme);
                    }
                    StyledOverlay infoOverlay = epgFlowCoordinator.infoOverlay;
                    if (infoOverlay != null) {
                        infoOverlay.setTheme(theme);
                    }
                    StyledOverlay optionsOverlay = epgFlowCoordinator.optionsOverlay;
                    if (optionsOverlay != null) {
                        optionsOverlay.setTheme(theme);
                    }
                    ControllerProvider controllerProvider = activity.controllerProvider;
                    if (controllerProvider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                        throw null;
                    }
                    // The provider receives the theme itself before its sub-controllers. Each
                    // sub-controller is optional and skipped when null.
                    controllerProvider.setTheme(theme);
                    PlayerControls playerControls = (PlayerControls) controllerProvider.playerControls;
                    if (playerControls != null) {
                        playerControls.setTheme(theme);
                    }
                    InfoBar infoBar = (InfoBar) controllerProvider.infoBar;
                    if (infoBar != null) {
                        infoBar.setTheme(theme);
                    }
                    TrackSelector trackSelector = (TrackSelector) controllerProvider.trackSelector;
                    if (trackSelector != null) {
                        trackSelector.setTheme(theme);
                    }
                    MenuController menuController = (MenuController) controllerProvider.menuController;
                    if (menuController != null) {
                        menuController.setTheme(theme);
                    }
                    OptionsPanel optionsPanel = (OptionsPanel) controllerProvider.optionsPanel;
                    if (optionsPanel != null) {
                        optionsPanel.setTheme(theme);
                    }
                    InfoPanel infoPanel = (InfoPanel) controllerProvider.infoPanel;
                    if (infoPanel != null) {
                        infoPanel.setTheme(theme);
                    }
                    SettingsSheet settingsSheet = (SettingsSheet) controllerProvider.settingsSheet;
                    if (settingsSheet != null) {
                        // The settings sheet stores the theme and then, only if it has an adapter,
                        // sets the adapter style and refreshes it unconditionally before restyling
                        // its root view.
                        settingsSheet.theme = theme;
                        MultiViewAdapter sheetAdapter = (MultiViewAdapter) settingsSheet.adapter;
                        if (sheetAdapter != null) {
                            sheetAdapter.style = theme;
                        }
                        if (sheetAdapter != null) {
                            sheetAdapter.refresh();
                        }
                        View sheetRoot = settingsSheet.root;
                        if (sheetRoot != null) {
                            settingsSheet.applyStyle(sheetRoot);
                        }
                    }
                    QuickPanel quickPanel = (QuickPanel) controllerProvider.quickPanel;
                    if (quickPanel != null) {
                        quickPanel.setTheme(theme);
                    }
                    OverlayCoordinator overlayCoord = activity.overlayCoord;
                    if (overlayCoord == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("overlayCoord");
                        throw null;
                    }
                    // On the overlay coordinator the theme is stored in the field named header.
                    // The accent branch uses footer on the same object.
                    overlayCoord.header = theme;
                    StyledOverlay channelInfoOverlay = overlayCoord.channelInfoOverlay;
                    if (channelInfoOverlay != null) {
                        channelInfoOverlay.setTheme(theme);
                    }
                    SidePanel sidePanel = overlayCoord.sidePanel;
                    if (sidePanel != null) {
                        // The side panel stores the theme, re-renders its root with the new theme
                        // and its current accent, and then refreshes. The refresh runs even when
                        // no root view exists.
                        sidePanel.theme = theme;
                        View sideRoot = sidePanel.root;
                        if (sideRoot != null) {
                            // ProxyBrand.render gets the root view, the theme, the accent and a
                            // constant. The side panel, info bar and quick panel pass one
                            // constant, and the timer badge passes another.
                            ProxyBrand.render(sideRoot, theme, sidePanel.accent, -133427692);
                        }
                        sidePanel.refresh();
                    }
                    StyledOverlay zapOverlay = overlayCoord.zapOverlay;
                    if (zapOverlay != null) {
                        zapOverlay.setTheme(theme);
                    }
                    StyledOverlay audioOverlay = overlayCoord.audioOverlay;
                    if (audioOverlay != null) {
                        audioOverlay.setTheme(theme);
                    }
                    StyledOverlay noticeOverlay = overlayCoord.noticeOverlay;
                    if (noticeOverlay != null) {
                        noticeOverlay.setTheme(theme);
                    }
                    TimerUiController timerUiCtrl = activity.timerUiCtrl;
                    if (timerUiCtrl == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("timerUiCtrl");
                        throw null;
                    }
                    timerUiCtrl.theme = theme;
                    // The timer overlay is themed through the common StyledOverlay setTheme call.
                    StyledOverlay timerOverlay = (TimerOverlay) timerUiCtrl.timerOverlay;
                    if (timerOverlay != null) {
                        timerOverlay.setTheme(theme);
                    }
                    TimerBadge timerBadge = (TimerBadge) timerUiCtrl.timerBadge;
                    if (timerBadge != null) {
                        // The badge stores the theme and re-renders with it and its own current
                        // accent, so theme and accent stay paired even though only one of them
                        // changed.
                        timerBadge.theme = theme;
                        LinearLayout badgeRoot = (LinearLayout) timerBadge.root;
                        if (badgeRoot != null) {
                            ProxyBrand.render(badgeRoot, theme, (String) timerBadge.accent, -434627544);
                        }
                    }
                    TransientOverlayCoordinator transientCoord = activity.transientOverlayCoordinator;
                    if (transientCoord == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("transientOverlayCoordinator");
                        throw null;
                    }
                    transientCoord.theme = theme;
                    StyledOverlay toastOverlay = (ToastOverlay) transientCoord.toastOverlay;
                    if (toastOverlay != null) {
                        toastOverlay.setTheme(theme);
                    }
                    // The banner is read through a ValueSource on each call rather than held
                    // directly, and it may be null when none exists.
                    StyledOverlay bannerOverlay = (BannerOverlay) ((ValueSource) transientCoord.bannerOverlay).get();
                    if (bannerOverlay != null) {
                        bannerOverlay.setTheme(theme);
                    }
                    SearchInputCoordinator searchInputCoordinator = activity.searchInputCoordinator;
                    if (searchInputCoordinator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchInputCoordinator");
                        throw null;
                    }
                    // Search only stores the theme. Nothing is restyled here.
                    searchInputCoordinator.theme = theme;
                    RecordingStoragePickerController storagePicker = activity.recordingStoragePickerController;
                    if (storagePicker == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recordingStoragePickerController");
                        throw null;
                    }
                    storagePicker.theme = theme;
                    MultiViewAdapter pickerAdapter = storagePicker.adapter;
                    // Adapter style and refresh are guarded separately. The refresh is
                    // unconditional once the adapter exists, unlike the panel adapters above.
                    if (pickerAdapter != null) {
                        pickerAdapter.style = theme;
                    }
                    if (pickerAdapter != null) {
                        pickerAdapter.refresh();
                    }
                    PanelView pickerView = storagePicker.dialogView;
                    if (pickerView != null) {
                        storagePicker.applyStyle(pickerView);
                    }
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    MainActivity activity = this.activity;
                    String accent = (String) value;
                    int tag = MainActivity.TAG;
                    PanelCoordinator panelCoord = activity.panelCoord;
                    if (panelCoord == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("panelCoord");
                        throw null;
                    }
                    EpgLayer channelPanel = (EpgLayer) panelCoord.content;
                    // The accent pass touches mostly the same components as the theme pass, but
                    // list adapters are not refreshed. Only the existing holder, category view and
                    // guide view are restyled to pick up the new accent.
                    channelPanel.accent = accent;
                    ControllerProvider channelHolder = channelPanel.channelHolder;
                    if (channelHolder != null) {
                        channelPanel.styleChannelHolder(channelHolder);
                    }
                    PanelView categoryView = channelPanel.categoryView;
                    if (categoryView != null) {
                        channelPanel.styleCategoryView(categoryView);
                    }
                    GuidePanel guidePanel = (GuidePanel) panelCoord.style;
                    guidePanel.accent = accent;
                    PanelView guideView = (PanelView) guidePanel.view;
                    if (guideView != null) {
                        guidePanel.applyStyle(guideView);
                    }
                    PanelCoordinator child = (PanelCoordinator) panelCoord.child;
                    // The child coordinator keeps its accent in the field named state.
                    child.state = accent;
                    PanelView childView = (PanelView) child.extra;
                    if (childView != null) {
                        child.applyStyle(childView);
                    }
                    RecordingListController epgFlowCoordinator = activity.epgFlowCoordinator;
                    if (epgFlowCoordinator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("epgFlowCoordinator");
                        throw null;
                    }
                    epgFlowCoordinator.accent = accent;
                    EpgPanel guide = epgFlowCoordinator.guide;
                    // The guide's accent is kept in weightName. The guide restyles its content
                    // only when the accent differs and content views exist.
                    if (guide != null && !Intrinsics.areEqual(guide.weightName, accent)) {
                        guide.weightName = accent;
                        PanelViews guideContent = guide.panelViews;
                        if (guideContent != null) {
                            guide.applyStyle(guideContent);
                        }
                    }
                    StyledOverlay infoOverlay = epgFlowCoordinator.infoOverlay;
                    if (infoOverlay != null) {
                        infoOverlay.setAccent(accent);
                    }
                    StyledOverlay optionsOverlay = epgFlowCoordinator.optionsOverlay;
                    if (optionsOverlay != null) {
                        optionsOverlay.setAccent(accent);
                    }
                    ControllerProvider controllerProvider = activity.controllerProvider;
                    if (controllerProvider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                        throw null;
                    }
                    // The provider stores the accent first. Each sub-controller below compares its
                    // current accent and does nothing when it is unchanged, except the settings
                    // sheet and quick panel, which always assign and restyle.
                    controllerProvider.setAccent(accent);
                    PlayerControls playerControls = (PlayerControls) controllerProvider.playerControls;
                    if (playerControls != null) {
                        playerControls.setAccent(accent);
                    }
                    InfoBar infoBar = (InfoBar) controllerProvider.infoBar;
                    if (infoBar != null && !Intrinsics.areEqual(infoBar.accent, accent)) {
                        infoBar.accent = accent;
                        LinearLayout infoBarRoot = (LinearLayout) infoBar.root;
                        if (infoBarRoot != null) {
                            // The info bar re-renders with its own theme and the new accent, using
                            // the same constant as the side and quick panels.
                            ProxyBrand.render(infoBarRoot, infoBar.theme, accent, -133427692);
                        }
                    }
                    TrackSelector trackSelector = (TrackSelector) controllerProvider.trackSelector;
                    if (trackSelector != null && !Intrinsics.areEqual(trackSelector.accent, accent)) {
                        trackSelector.accent = accent;
                        PanelView trackView = trackSelector.view;
                        if (trackView != null) {
                            trackSelector.applyStyle(trackView);
                        }
                    }
                    MenuController menuController = (MenuController) controllerProvider.menuController;
                    if (menuController != null && !Intrinsics.areEqual(menuController.accent, accent)) {
                        menuController.accent = accent;
                        PanelView menuView = menuController.dialogView;
                        if (menuView != null) {
                            menuController.applyStyle(menuView);
                        }
                    }
                    OptionsPanel optionsPanel = (OptionsPanel) controllerProvider.optionsPanel;
                    if (optionsPanel != null && !Intrinsics.areEqual(optionsPanel.accent, accent)) {
                        optionsPanel.accent = accent;
                        PanelView optionsView = optionsPanel.optionsView;
                        if (optionsView != null) {
                            // The options panel has two views, and each one is restyled separately
                            // when present.
                            optionsPanel.applyOptionsStyle(optionsView);
                        }
                        PanelView optionsList = optionsPanel.listView;
                        if (optionsList != null) {
                            optionsPanel.applyListStyle(optionsList);
                        }
                    }
                    InfoPanel infoPanel = (InfoPanel) controllerProvider.infoPanel;
                    if (infoPanel != null && !Intrinsics.areEqual(infoPanel.accent, accent)) {
                        infoPanel.accent = accent;
                        PanelView infoList = infoPanel.listView;
                        if (infoList != null) {
                            infoPanel.applyStyle(infoList);
                        }
                    }
                    SettingsSheet settingsSheet = (SettingsSheet) controllerProvider.settingsSheet;
                    if (settingsSheet != null) {
                        settingsSheet.accent = accent;
                        View sheetRoot = settingsSheet.root;
                        if (sheetRoot != null) {
                            settingsSheet.applyStyle(sheetRoot);
                        }
                    }
                    QuickPanel quickPanel = (QuickPanel) controllerProvider.quickPanel;
                    if (quickPanel != null) {
                        quickPanel.accent = accent;
                        View quickRoot = quickPanel.root;
                        if (quickRoot != null) {
                            ProxyBrand.render(quickRoot, quickPanel.theme, accent, -133427692);
                        }
                    }
                    OverlayCoordinator overlayCoord = activity.overlayCoord;
                    if (overlayCoord == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("overlayCoord");
                        throw null;
                    }
                    // The overlay coordinator keeps the accent in footer, alongside the theme in
                    // header.
                    overlayCoord.footer = accent;
                    StyledOverlay channelInfoOverlay = overlayCoord.channelInfoOverlay;
                    if (channelInfoOverlay != null) {
                        channelInfoOverlay.setAccent(accent);
                    }
                    SidePanel sidePanel = overlayCoord.sidePanel;
                    if (sidePanel != null) {
                        sidePanel.accent = accent;
                        View sideRoot = sidePanel.root;
                        if (sideRoot != null) {
                            ProxyBrand.render(sideRoot, sidePanel.theme, accent, -133427692);
                        }
                    }
                    StyledOverlay zapOverlay = overlayCoord.zapOverlay;
                    if (zapOverlay != null) {
                        zapOverlay.setAccent(accent);
                    }
                    StyledOverlay audioOverlay = overlayCoord.audioOverlay;
                    if (audioOverlay != null) {
                        audioOverlay.setAccent(accent);
                    }
                    StyledOverlay noticeOverlay = overlayCoord.noticeOverlay;
                    if (noticeOverlay != null) {
                        noticeOverlay.setAccent(accent);
                    }
                    TimerUiController timerUiCtrl = activity.timerUiCtrl;
                    if (timerUiCtrl == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("timerUiCtrl");
                        throw null;
                    }
                    timerUiCtrl.accent = accent;
                    StyledOverlay timerOverlay = (TimerOverlay) timerUiCtrl.timerOverlay;
                    if (timerOverlay != null) {
                        timerOverlay.setAccent(accent);
                    }
                    TimerBadge timerBadge = (TimerBadge) timerUiCtrl.timerBadge;
                    if (timerBadge != null) {
                        timerBadge.accent = accent;
                        LinearLayout badgeRoot = (LinearLayout) timerBadge.root;
                        if (badgeRoot != null) {
                            // The badge re-renders with its stored theme and the new accent, using
                            // the badge-specific constant.
                            ProxyBrand.render(badgeRoot, (String) timerBadge.theme, accent, -434627544);
                        }
                    }
                    TransientOverlayCoordinator transientCoord = activity.transientOverlayCoordinator;
                    if (transientCoord == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("transientOverlayCoordinator");
                        throw null;
                    }
                    transientCoord.accent = accent;
                    StyledOverlay toastOverlay = (ToastOverlay) transientCoord.toastOverlay;
                    if (toastOverlay != null) {
                        toastOverlay.setAccent(accent);
                    }
                    StyledOverlay bannerOverlay = (BannerOverlay) ((ValueSource) transientCoord.bannerOverlay).get();
                    if (bannerOverlay != null) {
                        bannerOverlay.setAccent(accent);
                    }
                    SearchInputCoordinator searchInputCoordinator = activity.searchInputCoordinator;
                    if (searchInputCoordinator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchInputCoordinator");
                        throw null;
                    }
                    // Search only stores the accent. The storage picker stores it and restyles its
                    // dialog view if one exists, without refreshing its adapter.
                    searchInputCoordinator.accent = accent;
                    RecordingStoragePickerController storagePicker = activity.recordingStoragePickerController;
                    if (storagePicker == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recordingStoragePickerController");
                        throw null;
                    }
                    storagePicker.accent = accent;
                    PanelView pickerView = storagePicker.dialogView;
                    if (pickerView != null) {
                        storagePicker.applyStyle(pickerView);
                    }
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    MainActivity activity = this.activity;
                    String animationStyle = (String) value;
                    int tag = MainActivity.TAG;
                    PanelCoordinator panelCoord = activity.panelCoord;
                    if (panelCoord == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("panelCoord");
                        throw null;
                    }
                    EpgLayer channelPanel = (EpgLayer) panelCoord.content;
                    // Nothing is restyled or animated here; the branch only assigns fields. The
                    // channel layer keeps this value in accentStyle, which variant 14 later passes
                    // to ViewAnimations.slideIn, so a change here affects the next channel-panel
                    // slide-in.
                    channelPanel.accentStyle = animationStyle;
                    GuidePanel guidePanel = (GuidePanel) panelCoord.style;
                    guidePanel.animationStyle = animationStyle;
                    PanelCoordinator child = (PanelCoordinator) panelCoord.child;
                    // The child coordinator keeps the animation style in its child field.
                    child.child = animationStyle;
                    RecordingListController epgFlowCoordinator = activity.epgFlowCoordinator;
                    if (epgFlowCoordinator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("epgFlowCoordinator");
                        throw null;
                    }
                    epgFlowCoordinator.animationStyle = animationStyle;
                    EpgPanel guide = epgFlowCoordinator.guide;
                    if (guide != null) {
                        guide.animationName = animationStyle;
                    }
                    ControllerProvider controllerProvider = activity.controllerProvider;
                    if (controllerProvider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                        throw null;
                    }
                    // The provider gets a setter call, while each optional sub-controller below
                    // only has its field assigned.
                    controllerProvider.setAnimationStyle(animationStyle);
                    PlayerControls playerControls = (PlayerControls) controllerProvider.playerControls;
                    if (playerControls != null) {
                        playerControls.animationStyle = animationStyle;
                    }
                    InfoBar infoBar = (InfoBar) controllerProvider.infoBar;
                    if (infoBar != null) {
                        infoBar.animationStyle = animationStyle;
                    }
                    TrackSelector trackSelector = (TrackSelector) controllerProvider.trackSelector;
                    if (trackSelector != null) {
                        trackSelector.animationStyle = animationStyle;
                    }
                    MenuController menuController = (MenuController) controllerProvider.menuController;
                    if (menuController != null) {
                        menuController.animationStyle = animationStyle;
                    }
                    OptionsPanel optionsPanel = (OptionsPanel) controllerProvider.optionsPanel;
                    if (optionsPanel != null) {
                        optionsPanel.animationStyle = animationStyle;
                    }
                    InfoPanel infoPanel = (InfoPanel) controllerProvider.infoPanel;
                    if (infoPanel != null) {
                        infoPanel.animationStyle = animationStyle;
                    }
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    Context context = this.activity;
                    int resId = (Integer) value;
                    int tag = MainActivity.TAG;
                    // Variants 10, 11 and 20 behave the same way: the Integer argument is treated
                    // as a string resource id and the localized string is returned. An unknown id
                    // makes getString throw Resources.NotFoundException.
                    String string = context.getString(resId);
                    return string;
                }
            case 11:
                {
                    Context context = this.activity;
                    int resId = (Integer) value;
                    int tag = MainActivity.TAG;
                    String string = context.getString(resId);
                    return string;
                }
            case 12:
                {
                    MainActivity activity = this.activity;
                    int index = (Integer) value;
                    PanelCoordinator panelCoord = activity.panelCoord;
                    if (panelCoord == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("panelCoord");
                        throw null;
                    }
                    ((EpgLayer) panelCoord.content).onChannelFocused(index);
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    MainActivity activity = this.activity;
                    String message = (String) value;
                    int tag = MainActivity.TAG;
                    PanelCoordinator panelCoord = activity.panelCoord;
                    if (panelCoord == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("panelCoord");
                        throw null;
                    }
                    HintPanel hintPanel = (HintPanel) panelCoord.extra;
                    // Counts how many times a hint has been shown. The container is then made
                    // visible before its first child is animated.
                    hintPanel.showCount++;
                    FrameLayout container = hintPanel.container;
                    container.getVisibility();
                    hintPanel.content().setText(message);
                    container.setVisibility(0);
                    View hintView = container.getChildAt(0);
                    if (hintView != null) {
                        // The entry animation runs only when the hint view is mostly transparent
                        // (alpha below 0.95) or the style is "none". A hint that is already fully
                        // shown only has any running animation cancelled, so repeated messages
                        // just swap text without replaying the entrance.
                        if (!(hintView.getAlpha() < 0.95F) && !Intrinsics.areEqual(hintPanel.animationStyle, "none")) {
                            hintView.animate().cancel();
                        } else {
                            DecelerateInterpolator defaultInterpolator = ViewAnimations.DECELERATE;
                            String style = hintPanel.animationStyle;
                            DecelerateInterpolator interpolator = ViewAnimations.DECELERATE;
                            hintView.animate().cancel();
                            // All transforms are reset before choosing the style, so leftovers
                            // from an earlier animation cannot carry into the new one.
                            hintView.setClipBounds(null);
                            hintView.setScaleX(1.0F);
                            hintView.setScaleY(1.0F);
                            hintView.setTranslationX(0.0F);
                            hintView.setTranslationY(0.0F);
                            int hashCode = style.hashCode();
                            // Hash-then-equals selection of the style: "scale", "none", "hslide",
                            // and everything else, which falls through to the slide-up default
                            // below.
                            if (hashCode != -1208009143) {
                                if (hashCode != 3387192) {
                                    if (hashCode == 109250890 && style.equals("scale")) {
                                        hintView.setScaleX(0.92F);
                                        hintView.setScaleY(0.92F);
                                        hintView.setAlpha(0.0F);
                                        // The pivot is set at bottom centre, so the 0.92 to 1.0
                                        // scale grows upward from the hint's bottom edge over 200
                                        // ms.
                                        hintView.setPivotX(hintView.getWidth() / 2.0F);
                                        hintView.setPivotY(hintView.getHeight());
                                        hintView.setVisibility(0);
                                        hintView.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setStartDelay(0L)
                                                .setDuration(200L).setInterpolator(interpolator).setListener(null)
                                                .withEndAction(null).start();
                                        return Unit.INSTANCE;
                                    }
                                } else if (style.equals("none")) {
                                    // "none" shows the hint at full opacity at once, with no
                                    // animation.
                                    hintView.setAlpha(1.0F);
                                    hintView.setVisibility(0);
                                    return Unit.INSTANCE;
                                }
                            } else if (style.equals("hslide")) {
                                // The hint starts shifted right by 30 percent of its width, for
                                // example 120 px for a 400 px wide view, and slides to 0 while
                                // fading in over 280 ms.
                                hintView.setTranslationX(hintView.getWidth() * 0.3F);
                                hintView.setAlpha(0.0F);
                                hintView.setVisibility(0);
                                hintView.animate().translationX(0.0F).alpha(1.0F).setStartDelay(0L).setDuration(280L)
                                        .setInterpolator(interpolator).setListener(null).withEndAction(null).start();
                                return Unit.INSTANCE;
                            }
                            // Default: slide up while fading in
                            hintView.setTranslationY(ViewAnimations.dpToPx(hintView, 12.0F));
                            hintView.setAlpha(0.0F);
                            hintView.setVisibility(0);
                            hintView.animate().translationY(0.0F).alpha(1.0F).setStartDelay(0L).setDuration(300L)
                                    .setInterpolator(interpolator).setListener(null).withEndAction(null).start();
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    ScreenMode channelsScreen = ScreenMode.Channels;
                    MainActivity activity = this.activity;
                    float progress = (Float) value;
                    PanelCoordinator panelCoord = activity.panelCoord;
                    if (panelCoord == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("panelCoord");
                        throw null;
                    }
                    ControllerProvider shownHolder = ((EpgLayer) panelCoord.content).channelHolder;
                    View holderRoot;
                    int wasVisible;
                    // Visibility is sampled before the list is rebuilt below, so the later branch
                    // can tell whether the panel was already showing when this call began.
                    if (shownHolder != null && (holderRoot = (LinearLayout) shownHolder.root) != null && holderRoot.getVisibility() == 0) {
                        wasVisible = 1;
                    } else {
                        wasVisible = 0;
                    }
                    EpgLayer channelPanel = (EpgLayer) panelCoord.content;
                    // Whether the list is rebuilt depends on the holder this method returns.
                    // Without one, only the visibility handling at the end runs.
                    ControllerProvider channelHolder = channelPanel.visibleChannelHolder();
                    if (channelHolder != null) {
                        List categories = (List) channelPanel.viewModel.channelState.categories.state.getValue();
                        String selectedId = channelPanel.viewModel.channelState.getCategoryFlow().getValue();
                        String pendingId = channelPanel.viewModel.channelState.getRequestedCategory();
                        int hasSelected;
                        findSelected: {
                            selectedMissing: {
                                // A blank id counts as missing, so a blank selection always counts
                                // as not found. The loop sets hasSelected to 1 only when some
                                // category has exactly that id.
                                if (!StringsKt.isBlank(selectedId) && (categories == null || !categories.isEmpty())) {
                                    Iterator iterator = categories.iterator();
                                    do {
                                        if (!iterator.hasNext()) {
                                            break selectedMissing;
                                        }
                                    } while (!Intrinsics.areEqual(((CategoryItem) iterator.next()).id, selectedId));
                                    hasSelected = 1;
                                    break findSelected;
                                }
                            }
                            hasSelected = 0;
                        }
                        int hasPending;
                        findPending: {
                            pendingMissing: {
                                // Same search for the requested (pending) category. This lets a
                                // category that is still being requested keep the fallback below
                                // from firing.
                                if (!StringsKt.isBlank(pendingId) && (categories == null || !categories.isEmpty())) {
                                    Iterator iterator = categories.iterator();
                                    do {
                                        if (!iterator.hasNext()) {
                                            break pendingMissing;
                                        }
                                    } while (!Intrinsics.areEqual(((CategoryItem) iterator.next()).id, pendingId));
                                    hasPending = 1;
                                    break findPending;
                                }
                            }
                            hasPending = 0;
                        }
                        // Fall back to the "all" category when the current one no longer exists
                        if (((List) channelPanel.viewModel.channelState.channels.state.getValue()).isEmpty() && !(Boolean) channelPanel.busyState.get() && hasSelected == 0 && hasPending == 0
                                && !selectedId.equals("__all__") && !selectedId.equals("__search__")) {
                            channelPanel.viewModel.channelState.selectCategory("__all__");
                            // Finds the position of "__all__" in the category list. For [news,
                            // __all__, sports] the loop ends with allIndex 1. If it is absent,
                            // allIndex becomes -1 and the stored index is left unchanged.
                            Iterator iterator = categories.iterator();
                            int allIndex = 0;
                            while (true) {
                                if (iterator.hasNext()) {
                                    if (!Intrinsics.areEqual(((CategoryItem) iterator.next()).id, "__all__")) {
                                        allIndex++;
                                        continue;
                                    }
                                } else {
                                    allIndex = -1;
                                }
                                if (allIndex >= 0) {
                                    channelPanel.viewModel.channelState.setCategoryIndex(allIndex);
                                }
                                break;
                            }
                        }
                        // The list is rebuilt, the holder rebound and focus restored before the
                        // slide-in, so the panel animates in with its final content.
                        channelPanel.refreshList();
                        channelPanel.bindChannels(channelHolder);
                        channelPanel.restoreFocus(channelHolder);
                        DecelerateInterpolator interpolator = ViewAnimations.DECELERATE;
                        LinearLayout panelRoot = (LinearLayout) channelHolder.root;
                        // Slides the panel in from the start edge with the stored animation style
                        // and the current progress value, using the panel channel width dimension
                        // in pixels as the travel distance.
                        ViewAnimations.slideIn(panelRoot, channelPanel.accentStyle, SlideEdge.START, progress,
                                (float) channelPanel.dimensions.resources.getDimensionPixelSize(R.dimen.panel_channel_width), null, 64);
                    }
                    if (wasVisible == 0) {
                        PanelVisibility visibility = (PanelVisibility) panelCoord.state;
                        // showChannels is 1 only when the current screen is Channels and the
                        // overlay flag is false.
                        int showChannels = ((PlayerViewModel2) panelCoord.viewModel).currentScreen.state.getValue() == channelsScreen && !((Boolean) ((ValueSource) panelCoord.overlayState).get()).booleanValue() ? 1 : 0;
                        visibility.animate = true;
                        visibility.keepFocus = true;
                        visibility.force = true;
                        // channelsVisible stays true if it already was true. Otherwise it becomes
                        // true only when showChannels is set. The animate, keepFocus and force
                        // flags make apply() run the transition for a panel that was hidden.
                        visibility.channelsVisible = !visibility.channelsVisible && showChannels == 0 ? false : alwaysTrue;
                        visibility.apply();
                    } else if (((PlayerViewModel2) panelCoord.viewModel).currentScreen.state.getValue() == channelsScreen && !(Boolean) ((ValueSource) panelCoord.overlayState).get()) {
                        PanelVisibility visibility = (PanelVisibility) panelCoord.state;
                        visibility.channelsVisible = true;
                        visibility.apply();
                    }
                    return Unit.INSTANCE;
                }
            case 15:
                {
                    MainActivity activity = this.activity;
                    String message = (String) value;
                    int tag = MainActivity.TAG;
                    // Duration 0 is Toast.LENGTH_SHORT. The activity is the toast's context.
                    Toast.makeText(activity, message, 0).show();
                    return Unit.INSTANCE;
                }
            case 16:
                {
                    MainActivity activity = this.activity;
                    ChannelItem channel = (ChannelItem) value;
                    int tag = MainActivity.TAG;
                    ShellEntryCoordinator shellEntryCoordinator = activity.shellEntryCoordinator;
                    if (shellEntryCoordinator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("shellEntryCoordinator");
                        throw null;
                    }
                    // A channel with guide data opens the EPG list instead of playing. The
                    // navigation target is stored in the menu state before the screen switch, so
                    // it is already set when EpgList is shown.
                    if (channel.hasGuide) {
                        ChannelNavigator shellStore = shellEntryCoordinator.shellStore;
                        ResultSink pendingEntry = shellStore.menuState;
                        NavTarget entry = new NavTarget(NavKind.Channels, channel);
                        pendingEntry.setValue(null, entry);
                        shellStore.setScreen(ScreenMode.EpgList);
                    } else {
                        // The current hint is dismissed before playback, so it does not stay over
                        // the newly started channel.
                        Hint currentHint = ((HintPanel) shellEntryCoordinator.panels.extra).current;
                        if (currentHint != null) {
                            currentHint.dismiss();
                        }
                        shellEntryCoordinator.viewModel.playChannel(channel);
                    }
                    return Unit.INSTANCE;
                }
            case 17:
                {
                    MainActivity activity = this.activity;
                    CategoryItem category = (CategoryItem) value;
                    int tag = MainActivity.TAG;
                    ShellEntryCoordinator shellEntryCoordinator = activity.shellEntryCoordinator;
                    if (shellEntryCoordinator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("shellEntryCoordinator");
                        throw null;
                    }
                    String categoryId = category.id;
                    // Whether the category changed is computed before selectCategory. Computed
                    // afterwards, the comparison would always find equal ids.
                    PanelCoordinator.dismiss(shellEntryCoordinator.panels, !categoryId.equals(shellEntryCoordinator.viewModel.channelState.getCategoryFlow().getValue()), 5);
                    shellEntryCoordinator.viewModel.channelState.selectCategory(categoryId);
                    if (categoryId.equals("__search__")) {
                        // The search opener runs only after "__search__" has been selected, and
                        // the shell refresh follows in every case.
                        shellEntryCoordinator.searchOpener.run();
                    }
                    shellEntryCoordinator.shellStore.refresh();
                    return Unit.INSTANCE;
                }
            case 18:
                {
                    MainActivity activity = this.activity;
                    MenuItem2 menuEntry = (MenuItem2) value;
                    int tag = MainActivity.TAG;
                    ShellEntryCoordinator shellEntryCoordinator = activity.shellEntryCoordinator;
                    if (shellEntryCoordinator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("shellEntryCoordinator");
                        throw null;
                    }
                    String entryId = menuEntry.key;
                    // "exit" is handled locally through the exit action. Every other key goes to
                    // the view model.
                    if (entryId.equals("exit")) {
                        shellEntryCoordinator.exitAction.run();
                    } else {
                        shellEntryCoordinator.viewModel.onMenuSelected(entryId);
                    }
                    return Unit.INSTANCE;
                }
            case 19:
                {
                    MainActivity activity = this.activity;
                    EpgItem program = (EpgItem) value;
                    int tag = MainActivity.TAG;
                    RecordingListController epgFlowCoordinator = activity.epgFlowCoordinator;
                    if (epgFlowCoordinator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("epgFlowCoordinator");
                        throw null;
                    }
                    // The program is ignored when there is no current channel. Otherwise list mode
                    // shows it in the list, and any other mode opens the program view.
                    ChannelItem channel = epgFlowCoordinator.currentChannel();
                    if (channel != null) {
                        if (epgFlowCoordinator.isListMode()) {
                            epgFlowCoordinator.showInList(channel, program);
                        } else {
                            epgFlowCoordinator.showProgram(channel, program, false);
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 20:
                {
                    Context context = this.activity;
                    int resId = (Integer) value;
                    int tag = MainActivity.TAG;
                    String string = context.getString(resId);
                    return string;
                }
            default:
                {
                    MainActivity activity = this.activity;
                    ProfileSelection selection = (ProfileSelection) value;
                    ControllerProvider controllerProvider = activity.controllerProvider;
                    if (controllerProvider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                        throw null;
                    }
                    PlayerControls playerControls = (PlayerControls) controllerProvider.playerControls;
                    if (playerControls != null) {
                        // The profile name appears in the controls title at once, before the
                        // switch itself finishes.
                        String name = selection.name;
                        PlayerControlsView controlsView = playerControls.views;
                        if (controlsView != null) {
                            controlsView.titleView.setText(name);
                        }
                    }
                    PlayerViewModel2 viewModel = activity.getShellViewModel();
                    String profileId = selection.id;
                    // The switch runs as a ShellTask in the view model's coroutine scope, so it is
                    // tied to the view model's lifetime, and the returned job is not kept.
                    CoroutineUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new ShellTask(viewModel, profileId, null, 16), 3);
                    return Unit.INSTANCE;
                }
        }
    }
}
