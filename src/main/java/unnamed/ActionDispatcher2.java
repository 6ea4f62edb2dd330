package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.teamplayer.MainActivity;
import com.example.teamplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one of several {@link MainActivity} actions, chosen by the index given at construction.
 */
public final class ActionDispatcher2 implements Function0 {
    /**
     * Selects the branch of invoke and is fixed at construction, so each instance always performs
     * the same operation. Values 0 to 28 pick a specific case, and every other value, including
     * negatives, falls to the default branch, which hides the settings panel.
     */
    public final int switchingField;
    /**
     * Activity that every branch reads from or acts on. It is held by a strong reference for the
     * life of this instance, so an instance kept past the activity keeps that activity object
     * reachable.
     */
    public final MainActivity activity;

    /**
     * Stores both arguments without checks. The action index is only interpreted when invoke runs,
     * so an out-of-range index is not rejected here but silently reaches the default branch later.
     */
    public ActionDispatcher2(MainActivity activity, int action) {
        this.switchingField = action;
        this.activity = activity;
    }

    /**
     * Callers receive an Object: a Float, a Boolean, a controller, Unit.INSTANCE, or null when the
     * settings layout lacks a required view. A caller must cast the result according to the index
     * it chose.
     */
    @Override
    public final Object invoke() {
        // Shared return value for the branches that only cause side effects, so the Kotlin side
        // sees them as returning Unit.
        Unit unit = Unit.INSTANCE;
        MainActivity activity = this.activity;
        // Each case either returns a value directly or performs its action and then returns unit.
        // No case falls through into the next one.
        switch (switchingField) {
            case 0:
                // Cases 0, 1 and 2 each return the current screen density from the activity's
                // display metrics, autoboxed to a Float.
                return activity.getResources().getDisplayMetrics().density;
            case 1:
                return activity.getResources().getDisplayMetrics().density;
            case 2:
                return activity.getResources().getDisplayMetrics().density;
            case 3:
                // A new PlayerHost is built on every invocation of index 3, and nothing here
                // caches it. The context-menu branch instead takes its PlayerHost from the
                // provider.
                return new PlayerHost(activity);
            case 4: {
                // Pushes the item at the pending channel number into the EPG overlay's info area.
                RecordingListController epgFlow = activity.epgFlowCoordinator;
                if (epgFlow == null) {
                    // throwUninitializedPropertyAccessException always throws and names the field
                    // in its message. The throw null that follows never runs and only tells Java's
                    // flow analysis that the branch ends here. The same guard comes before every
                    // other nullable activity field read below.
                    Intrinsics.throwUninitializedPropertyAccessException("epgFlowCoordinator");
                    throw null;
                }
                // Items are fetched before the index and the overlay, so they are computed even
                // when no overlay is attached.
                List items = epgFlow.getItems();
                // The index is whatever pendingChannelNumberFlow holds right now, read as a Number
                // and narrowed to int. For example, a state of 12 leads to getOrNull(12, items).
                // The element is looked up through ListUtils.getOrNull rather than items.get, and
                // this line does no range check of its own.
                int index = ((Number) epgFlow.playerViewModel.pendingChannelNumberFlow.state.getValue()).intValue();
                EpgPanel overlay = epgFlow.overlay;
                // Without an overlay nothing is updated, and the branch still returns unit.
                if (overlay != null) {
                    overlay.updateInfo((EpgItem) ListUtils.getOrNull(index, items));
                }
                return unit;
            }
            // Returns the EPG flow's actionSheet field as stored, without creating or showing it.
            case 5: {
                RecordingListController epgFlow = activity.epgFlowCoordinator;
                if (epgFlow == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("epgFlowCoordinator");
                    throw null;
                }
                return epgFlow.actionSheet;
            }
            // Returns the EPG flow's sheet field as stored, without creating or showing it.
            case 6: {
                RecordingListController epgFlow = activity.epgFlowCoordinator;
                if (epgFlow == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("epgFlowCoordinator");
                    throw null;
                }
                return epgFlow.sheet;
            }
            // Triggers a refresh of the playback shell and returns Unit. The guard throws if the
            // shell coordinator has not been set.
            case 7: {
                PlaybackShellCoordinator shell = activity.playbackShellCoordinator;
                if (shell == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playbackShellCoordinator");
                    throw null;
                }
                shell.refresh();
                return unit;
            }
            // Hands back the timer controller's statusText field cast to TimerState. A value of
            // another type makes the cast throw ClassCastException here rather than in the caller.
            case 8: {
                TimerUiController timerUiCtrl = activity.timerUiCtrl;
                if (timerUiCtrl == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("timerUiCtrl");
                    throw null;
                }
                return (TimerState) timerUiCtrl.statusText;
            }
            // Hands back the timer controller's timerOverlay field cast to TimerConfig, with the
            // same cast rule as index 8.
            case 9: {
                TimerUiController timerUiCtrl = activity.timerUiCtrl;
                if (timerUiCtrl == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("timerUiCtrl");
                    throw null;
                }
                return (TimerConfig) timerUiCtrl.timerOverlay;
            }
            // Builds the screensaver controller on first use and stores it in
            // provider.screensaver. Later calls of this index, and the checks in indexes 22 and
            // 24, then see that same instance.
            case 10: {
                ControllerProvider provider = activity.controllerProvider;
                if (provider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                    throw null;
                }
                ScreensaverController screensaver = (ScreensaverController) provider.screensaver;
                // Only a missing screensaver takes this path. An existing one is returned
                // untouched, so later changes to the provider's category or style names are not
                // applied here.
                if (screensaver == null) {
                    AppDependencies deps = (AppDependencies) provider.deps;
                    // Built from the provider's shared dependencies, its player view model and the
                    // emitPlaybackUiEffect callback taken from the provider's action dependencies.
                    screensaver = new ScreensaverController(deps.activity, deps.scope,
                            (PlayerViewModel2) provider.playerViewModel, deps.dimens,
                            ((ActionDeps) provider.actionDeps).emitPlaybackUiEffect);
                    // Cached before any styling runs, so the instance is stored even if a later
                    // setup step throws.
                    provider.screensaver = screensaver;
                    // categoryName is stored in the screensaver's statusView and in the clock
                    // adapter's style. The adapter is then notified so it redraws with the new
                    // value, but only when a clock view exists.
                    String categoryName = (String) provider.categoryName;
                    screensaver.statusView = categoryName;
                    MultiViewAdapter clockView = (MultiViewAdapter) screensaver.clockView;
                    if (clockView != null) {
                        clockView.style = categoryName;
                    }
                    if (clockView != null) {
                        clockView.notifyChanged();
                    }
                    // applyStyle runs once after categoryName is stored and again after styleName
                    // is stored. Each call happens only if statusDot exists at that moment.
                    View statusDot = screensaver.statusDot;
                    if (statusDot != null) {
                        screensaver.applyStyle(statusDot);
                    }
                    String styleName = (String) provider.styleName;
                    screensaver.textCycler = styleName;
                    View statusDotAgain = screensaver.statusDot;
                    if (statusDotAgain != null) {
                        screensaver.applyStyle(statusDotAgain);
                    }
                    // trackingView gets an OverlayActionFactory bound to the provider with
                    // selector 2. It is attached only on first creation.
                    screensaver.trackingView = new OverlayActionFactory(provider, 2);
                }
                // The same cached controller is returned on every call after the first.
                return screensaver;
            }
            case 11: {
                ControllerProvider provider = activity.controllerProvider;
                if (provider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                    throw null;
                }
                // Same lazy pattern for the context menu. Its PlayerHost comes from
                // provider.playerHost, not from a new instance as in index 3.
                ContextMenuController contextMenu = (ContextMenuController) provider.contextMenu;
                if (contextMenu == null) {
                    AppDependencies deps = (AppDependencies) provider.deps;
                    contextMenu = new ContextMenuController(deps.activity, deps.scope,
                            (PlayerViewModel2) provider.playerViewModel, deps.dimens,
                            (PlayerHost) provider.playerHost);
                    // Cached in the provider before styling, so index 23 can read menuOpen from
                    // this instance.
                    provider.contextMenu = contextMenu;
                    // The background style comes from categoryName and the shadow style from
                    // styleName.
                    contextMenu.setBackgroundStyle((String) provider.categoryName);
                    String styleName = (String) provider.styleName;
                    contextMenu.shadowStyle = styleName;
                    // The card background is applied only if popupView already exists. The numeric
                    // constant is passed through unchanged.
                    View popupView = contextMenu.popupView;
                    if (popupView != null) {
                        ProxyBrand.applyCardBackground(popupView, contextMenu.backgroundStyle, styleName, -133427692);
                    }
                    // Four callbacks are wired, each bound to the provider with its own selector:
                    // ProviderAction 2, ControllerCallbackFactory 1 and 2, and
                    // OverlayActionFactory 1. All of them are attached only on first creation.
                    contextMenu.favoriteListener = new ProviderAction(2, provider);
                    contextMenu.reorderCallback = new ControllerCallbackFactory(provider, 1);
                    contextMenu.hideCallback = new ControllerCallbackFactory(provider, 2);
                    contextMenu.iconChangeListener = new OverlayActionFactory(provider, 1);
                }
                return contextMenu;
            }
            // Hides the layer stored in panelCoord.playerPresenter, cast to PanelLayer.
            case 12: {
                HomePresenter panelCoord = activity.panelCoord;
                if (panelCoord == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("panelCoord");
                    throw null;
                }
                ((PanelLayer) panelCoord.playerPresenter).hide();
                return unit;
            }
            // Refreshes the display flags of every channel row without changing the list contents.
            case 13: {
                ChannelAdapter channelAdapter = activity.channelAdapter;
                if (channelAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                    throw null;
                }
                // An empty adapter is skipped, so no zero-length range is ever notified.
                if (channelAdapter.getItemCount() > 0) {
                    int count = channelAdapter.getItemCount();
                    // Marks rows 0 through count-1 as changed with the "display_flags" payload.
                    // With 40 rows this becomes notifyItemRangeChanged(0, 40, "display_flags").
                    // The payload travels to onBindViewHolder, so binding can tell this refresh
                    // apart from a full rebind.
                    channelAdapter.notifyItemRangeChanged(0, count, "display_flags");
                }
                return unit;
            }
            // Returns the activity's uiScale field as stored.
            case 14:
                return activity.uiScale;
            // recreate destroys and rebuilds the activity. This instance keeps pointing at the old
            // activity object, so reusing it afterwards acts on that old object.
            case 15:
                activity.recreate();
                return unit;
            // Refreshes the category titles on the activity and returns Unit.
            case 16:
                activity.refreshCategoryTitles();
                return unit;
            // Asks the panel coordinator to restore its current row.
            case 17: {
                HomePresenter panelCoord = activity.panelCoord;
                if (panelCoord == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("panelCoord");
                    throw null;
                }
                panelCoord.restoreCurrentRow();
                return unit;
            }
            // Recomputes the list rows from the current channel list and query text and submits
            // them. Both values are snapshots taken at call time.
            case 18: {
                ShellListBindingCoordinator shellList = activity.shellListBindingCoordinator;
                if (shellList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shellListBindingCoordinator");
                    throw null;
                }
                PlayerViewModel2 viewModel = shellList.viewModel;
                // The channel list is read from the playback state's channel flow. The query comes
                // from the same playback state, and buildRows takes the query first and the
                // channels second.
                List channels = (List) viewModel.playbackState.channels.state.getValue();
                ArrayList rows = shellList.buildRows((String) viewModel.playbackState.query.state.getValue(), channels);
                // The freshly built rows replace whatever rowAdapter was showing.
                shellList.rowAdapter.submit(rows);
                return unit;
            }
            // Reports whether search is expanded.
            case 19: {
                SearchInputCoordinator searchInput = activity.searchInputCoordinator;
                if (searchInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchInputCoordinator");
                    throw null;
                }
                SearchController controller = searchInput.controller;
                // True only when a search controller exists and reports itself expanded. A missing
                // controller counts as collapsed.
                return controller != null && controller.getExpanded();
            }
            // Shows the empty-info OSD. Nothing happens if the list presenter has no OSD
            // controller.
            case 20: {
                HomePresenter panelCoord = activity.panelCoord;
                if (panelCoord == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("panelCoord");
                    throw null;
                }
                OsdController osd = ((ChannelViewModel) panelCoord.listPresenter).osdController;
                if (osd != null) {
                    osd.showEmptyInfo();
                }
                return unit;
            }
            // Finishes the activity and returns Unit right away.
            case 21:
                activity.finish();
                return unit;
            // Hides the screensaver, then animates the channel-list panel out of view according to
            // its animation style.
            case 22: {
                HomePresenter panelCoord = activity.panelCoord;
                if (panelCoord == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("panelCoord");
                    throw null;
                }
                ControllerProvider provider = activity.controllerProvider;
                if (provider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                    throw null;
                }
                // Only reads the cached screensaver and never creates one, unlike index 10.
                ScreensaverController screensaver = (ScreensaverController) provider.screensaver;
                ChannelViewModel listPresenter = (ChannelViewModel) panelCoord.listPresenter;
                FrameLayout container = listPresenter.container;
                // The screensaver is hidden whether or not the list container is showing. If none
                // has been created yet, this step is skipped.
                if (screensaver != null) {
                    screensaver.hide();
                }
                // requestCode is captured now and handed to the hide callback, so the callback
                // gets the value present when the hide started.
                int requestCode = listPresenter.requestCode;
                container.getVisibility();
                // Only a VISIBLE container is animated. An INVISIBLE or GONE container leaves the
                // OSD jobs and the child untouched.
                if (container.getVisibility() == View.VISIBLE) {
                    // Pending OSD jobs are cancelled before the exit animation starts.
                    OsdController osd = listPresenter.osdController;
                    if (osd != null) {
                        osd.cancelJobs();
                    }
                    // Only the first child is animated. A container with no children is simply
                    // made INVISIBLE.
                    View childAt = container.getChildAt(0);
                    if (childAt != null) {
                        DecelerateInterpolator decelerate = ViewAnimations.DECELERATE_INTERPOLATOR;
                        String style = listPresenter.animationStyle;
                        // PanelHideCallback pairs requestCode with the list presenter. It runs
                        // once the hide is finished, either immediately or from an animation's end
                        // action.
                        PanelHideCallback onHidden = new PanelHideCallback(requestCode, listPresenter);
                        AccelerateInterpolator accelerate = ViewAnimations.ACCELERATE_INTERPOLATOR;
                        // Cancels any running animation on the child, so a show animation still in
                        // progress cannot override the exit values set below.
                        childAt.animate().cancel();
                        // A child that is already not visible needs no animation, so the
                        // completion callback is invoked at once.
                        if (childAt.getVisibility() != View.VISIBLE) {
                            onHidden.b();
                        } else {
                            // animationStyle chooses the exit. A null value would make this string
                            // switch throw NullPointerException. Unrecognised names get the
                            // default fade.
                            switch (style) {
                                case "scale":
                                    // The pivot sits at the bottom centre. For a 600x200 child it
                                    // is (300, 200), so the shrink to 92% keeps the bottom edge in
                                    // place while the child fades out over 150 ms.
                                    childAt.setPivotX(childAt.getWidth() / 2.0F);
                                    childAt.setPivotY(childAt.getHeight());
                                    // setListener(null) clears any listener left on the child's
                                    // animator by an earlier animation, so only this end action
                                    // reports completion.
                                    childAt.animate().scaleX(0.92F).scaleY(0.92F).alpha(0.0F).setDuration(150L)
                                            .setInterpolator(accelerate).setListener(null)
                                            .withEndAction(new AnimationEndRunnable(childAt, onHidden, 1)).start();
                                    return unit;
                                // No animation: the child becomes transparent and GONE
                                // immediately, and then the completion callback runs.
                                case "none":
                                    childAt.setAlpha(0.0F);
                                    childAt.setVisibility(View.GONE);
                                    onHidden.b();
                                    return unit;
                                case "hslide":
                                    // Slides the child right by 30% of its width while fading over
                                    // 200 ms. A 400 px wide child moves 120 px.
                                    float offset = childAt.getWidth() * 0.3F;
                                    childAt.animate().translationX(offset).alpha(0.0F).setDuration(200L)
                                            .setInterpolator(accelerate).setListener(null)
                                            .withEndAction(new AnimationEndRunnable(childAt, onHidden, 0)).start();
                                    return unit;
                                // Any other style fades the child out over 220 ms. Its end action
                                // is a DelayedAction built from 24 and the callback.
                                default:
                                    childAt.animate().alpha(0.0F).setDuration(220L).setInterpolator(accelerate)
                                            .setListener(null).withEndAction(new DelayedAction(24, onHidden)).start();
                                    break;
                            }
                        }
                    } else {
                        // With no child to animate, the container itself is hidden. INVISIBLE
                        // keeps its layout space, unlike GONE.
                        container.setVisibility(View.INVISIBLE);
                    }
                }
                return unit;
            }
            // Reports whether the context menu is open.
            case 23: {
                ControllerProvider provider = activity.controllerProvider;
                if (provider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                    throw null;
                }
                ContextMenuController contextMenu = (ContextMenuController) provider.contextMenu;
                // True only while a context menu has been created and its menuOpen flag is set.
                // This check never creates one, unlike index 11.
                return contextMenu != null && contextMenu.menuOpen;
            }
            // Reports whether the screensaver is showing.
            case 24: {
                ControllerProvider provider = activity.controllerProvider;
                if (provider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                    throw null;
                }
                ScreensaverController screensaver = (ScreensaverController) provider.screensaver;
                // True only when a screensaver exists and isShown is set. This check never creates
                // one, unlike index 10.
                return screensaver != null && screensaver.isShown;
            }
            // Hides the search input and returns Unit.
            case 25: {
                SearchInputCoordinator searchInput = activity.searchInputCoordinator;
                if (searchInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchInputCoordinator");
                    throw null;
                }
                searchInput.hide();
                return unit;
            }
            // Reports whether a search is waiting.
            case 26: {
                SearchInputCoordinator searchInput = activity.searchInputCoordinator;
                if (searchInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchInputCoordinator");
                    throw null;
                }
                // True when pendingSearch holds any value.
                return searchInput.pendingSearch != null;
            }
            // Returns the settings enabledFlag state value as a Boolean object without unboxing
            // it, so a null state value reaches the caller as null.
            case 27: {
                Boolean value = (Boolean) activity.getShellState().playbackState.settings.enabledFlag.state.getValue();
                return value;
            }
            // Opens the settings side panel. It builds the controller lazily, inflates the layout
            // on first open, restores section expansion, resets the selection and slides the panel
            // in.
            case 28: {
                ControllerProvider provider = activity.controllerProvider;
                if (provider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                    throw null;
                }
                SettingsPanelController settingsPanel = (SettingsPanelController) provider.settingsPanel;
                // The controller is created and wired once and cached in provider.settingsPanel.
                // The default branch then hides this same instance.
                if (settingsPanel == null) {
                    AppDependencies deps = (AppDependencies) provider.deps;
                    settingsPanel = new SettingsPanelController(deps.activity, deps.container,
                            (PlayerViewModel2) provider.playerViewModel, deps.dimens, deps.callbacks,
                            ((ActionDeps) provider.actionDeps).navigateTo);
                    // Cached before configuration, so the instance stays stored even if a setter
                    // below throws.
                    provider.settingsPanel = settingsPanel;
                    // The offset style comes from categoryName, the background style from
                    // styleName, and the animation name from animationName.
                    settingsPanel.setOffsetStyle((String) provider.categoryName);
                    settingsPanel.setBackgroundStyle((String) provider.styleName);
                    String animationName = (String) provider.animationName;
                    settingsPanel.animationName = animationName;
                    // Six callbacks are attached: OverlayActionFactory 3, 4, 5 and 6 and
                    // ControllerCallbackFactory 0, all bound to the provider, plus a
                    // ConfirmListener tied to the panel itself and the provider with 8.
                    settingsPanel.seekCallback = new OverlayActionFactory(provider, 3);
                    settingsPanel.toggleCallback = new OverlayActionFactory(provider, 4);
                    settingsPanel.pageCallbackHolder = new ConfirmListener(settingsPanel, 8, provider);
                    settingsPanel.resetCallback = new OverlayActionFactory(provider, 5);
                    settingsPanel.clearCallback = new OverlayActionFactory(provider, 6);
                    settingsPanel.scrollListener = new ControllerCallbackFactory(provider, 0);
                }
                Dimens dimens = settingsPanel.dimens;
                MainActivity panelActivity = settingsPanel.activity;
                ViewGroup container = settingsPanel.container;
                // binding stays null until the layout below has once been inflated with every
                // required view present.
                SettingsBinding binding = settingsPanel.settingsBinding;
                // Inflate the settings panel once; every view of the layout is required.
                bind: {
                    // Skipped when a binding already exists. After one successful inflation, the
                    // layout is never inflated or added to the container again.
                    if (binding == null) {
                        // With attachToRoot set to false, the container only supplies layout
                        // params here. The view joins the container only after every lookup
                        // passes.
                        View view = LayoutInflater.from(panelActivity).inflate(R.layout.panel_settings_side, container, false);
                        // missingId always holds the ID about to be looked up, and each lookup is
                        // nested inside the previous one's null check. If the sectionGeneralHeader
                        // lookup yields null, every remaining if is skipped and control reaches
                        // the log statement with missingId still equal to
                        // R.id.sectionGeneralHeader, so that resource name is logged.
                        int missingId = R.id.sectionEpgArrow;
                        ImageView sectionEpgArrow = (ImageView) g82.h(view, R.id.sectionEpgArrow);
                        if (sectionEpgArrow != null) {
                        missingId = R.id.sectionEpgHeader;
                        LinearLayout sectionEpgHeader = (LinearLayout) g82.h(view, R.id.sectionEpgHeader);
                        if (sectionEpgHeader != null) {
                        missingId = R.id.sectionEpgItems;
                        LinearLayout sectionEpgItems = (LinearLayout) g82.h(view, R.id.sectionEpgItems);
                        if (sectionEpgItems != null) {
                        missingId = R.id.sectionGeneralArrow;
                        ImageView sectionGeneralArrow = (ImageView) g82.h(view, R.id.sectionGeneralArrow);
                        if (sectionGeneralArrow != null) {
                        missingId = R.id.sectionGeneralHeader;
                        LinearLayout sectionGeneralHeader = (LinearLayout) g82.h(view, R.id.sectionGeneralHeader);
                        if (sectionGeneralHeader != null) {
                        missingId = R.id.sectionGeneralItems;
                        LinearLayout sectionGeneralItems = (LinearLayout) g82.h(view, R.id.sectionGeneralItems);
                        if (sectionGeneralItems != null) {
                        missingId = R.id.sectionInterfaceArrow;
                        ImageView sectionInterfaceArrow = (ImageView) g82.h(view, R.id.sectionInterfaceArrow);
                        if (sectionInterfaceArrow != null) {
                        missingId = R.id.sectionInterfaceHeader;
                        LinearLayout sectionInterfaceHeader = (LinearLayout) g82.h(view, R.id.sectionInterfaceHeader);
                        if (sectionInterfaceHeader != null) {
                        missingId = R.id.sectionInterfaceItems;
                        LinearLayout sectionInterfaceItems = (LinearLayout) g82.h(view, R.id.sectionInterfaceItems);
                        if (sectionInterfaceItems != null) {
                        missingId = R.id.sectionPlayerArrow;
                        ImageView sectionPlayerArrow = (ImageView) g82.h(view, R.id.sectionPlayerArrow);
                        if (sectionPlayerArrow != null) {
                        missingId = R.id.sectionPlayerHeader;
                        LinearLayout sectionPlayerHeader = (LinearLayout) g82.h(view, R.id.sectionPlayerHeader);
                        if (sectionPlayerHeader != null) {
                        missingId = R.id.sectionPlayerItems;
                        LinearLayout sectionPlayerItems = (LinearLayout) g82.h(view, R.id.sectionPlayerItems);
                        if (sectionPlayerItems != null) {
                        missingId = R.id.sectionSafetyArrow;
                        ImageView sectionSafetyArrow = (ImageView) g82.h(view, R.id.sectionSafetyArrow);
                        if (sectionSafetyArrow != null) {
                        missingId = R.id.sectionSafetyHeader;
                        LinearLayout sectionSafetyHeader = (LinearLayout) g82.h(view, R.id.sectionSafetyHeader);
                        if (sectionSafetyHeader != null) {
                        missingId = R.id.sectionSafetyItems;
                        LinearLayout sectionSafetyItems = (LinearLayout) g82.h(view, R.id.sectionSafetyItems);
                        if (sectionSafetyItems != null) {
                        missingId = R.id.settingAfr;
                        LinearLayout settingAfr = (LinearLayout) g82.h(view, R.id.settingAfr);
                        if (settingAfr != null) {
                        missingId = R.id.settingAfrDoubleRate;
                        LinearLayout settingAfrDoubleRate = (LinearLayout) g82.h(view, R.id.settingAfrDoubleRate);
                        if (settingAfrDoubleRate != null) {
                        missingId = R.id.settingAudioDecoder;
                        LinearLayout settingAudioDecoder = (LinearLayout) g82.h(view, R.id.settingAudioDecoder);
                        if (settingAudioDecoder != null) {
                        missingId = R.id.settingAudioOutput;
                        LinearLayout settingAudioOutput = (LinearLayout) g82.h(view, R.id.settingAudioOutput);
                        if (settingAudioOutput != null) {
                        missingId = R.id.settingAudioSyncOffset;
                        LinearLayout settingAudioSyncOffset = (LinearLayout) g82.h(view, R.id.settingAudioSyncOffset);
                        if (settingAudioSyncOffset != null) {
                        missingId = R.id.settingBootAutostart;
                        LinearLayout settingBootAutostart = (LinearLayout) g82.h(view, R.id.settingBootAutostart);
                        if (settingBootAutostart != null) {
                        missingId = R.id.settingBuffer;
                        LinearLayout settingBuffer = (LinearLayout) g82.h(view, R.id.settingBuffer);
                        if (settingBuffer != null) {
                        missingId = R.id.settingChannelZapDirection;
                        LinearLayout settingChannelZapDirection = (LinearLayout) g82.h(view, R.id.settingChannelZapDirection);
                        if (settingChannelZapDirection != null) {
                        missingId = R.id.settingClockPosition;
                        LinearLayout settingClockPosition = (LinearLayout) g82.h(view, R.id.settingClockPosition);
                        if (settingClockPosition != null) {
                        missingId = R.id.settingClockSize;
                        LinearLayout settingClockSize = (LinearLayout) g82.h(view, R.id.settingClockSize);
                        if (settingClockSize != null) {
                        missingId = R.id.settingClockStyle;
                        LinearLayout settingClockStyle = (LinearLayout) g82.h(view, R.id.settingClockStyle);
                        if (settingClockStyle != null) {
                        missingId = R.id.settingCursorStyle;
                        LinearLayout settingCursorStyle = (LinearLayout) g82.h(view, R.id.settingCursorStyle);
                        if (settingCursorStyle != null) {
                        missingId = R.id.settingEpgAutoScroll;
                        LinearLayout settingEpgAutoScroll = (LinearLayout) g82.h(view, R.id.settingEpgAutoScroll);
                        if (settingEpgAutoScroll != null) {
                        missingId = R.id.settingEpgInfoFont;
                        LinearLayout settingEpgInfoFont = (LinearLayout) g82.h(view, R.id.settingEpgInfoFont);
                        if (settingEpgInfoFont != null) {
                        missingId = R.id.settingEpgJson;
                        LinearLayout settingEpgJson = (LinearLayout) g82.h(view, R.id.settingEpgJson);
                        if (settingEpgJson != null) {
                        missingId = R.id.settingEpgOffset;
                        LinearLayout settingEpgOffset = (LinearLayout) g82.h(view, R.id.settingEpgOffset);
                        if (settingEpgOffset != null) {
                        missingId = R.id.settingEpgRefresh;
                        LinearLayout settingEpgRefresh = (LinearLayout) g82.h(view, R.id.settingEpgRefresh);
                        if (settingEpgRefresh != null) {
                        missingId = R.id.settingHelp;
                        LinearLayout settingHelp = (LinearLayout) g82.h(view, R.id.settingHelp);
                        if (settingHelp != null) {
                        missingId = R.id.settingInterfaceAnimation;
                        LinearLayout settingInterfaceAnimation = (LinearLayout) g82.h(view, R.id.settingInterfaceAnimation);
                        if (settingInterfaceAnimation != null) {
                        missingId = R.id.settingInterfaceBackground;
                        LinearLayout settingInterfaceBackground = (LinearLayout) g82.h(view, R.id.settingInterfaceBackground);
                        if (settingInterfaceBackground != null) {
                        missingId = R.id.settingInterfaceMode;
                        LinearLayout settingInterfaceMode = (LinearLayout) g82.h(view, R.id.settingInterfaceMode);
                        if (settingInterfaceMode != null) {
                        missingId = R.id.settingLanguage;
                        LinearLayout settingLanguage = (LinearLayout) g82.h(view, R.id.settingLanguage);
                        if (settingLanguage != null) {
                        missingId = R.id.settingLogout;
                        LinearLayout settingLogout = (LinearLayout) g82.h(view, R.id.settingLogout);
                        if (settingLogout != null) {
                        missingId = R.id.settingLongPressLeft;
                        LinearLayout settingLongPressLeft = (LinearLayout) g82.h(view, R.id.settingLongPressLeft);
                        if (settingLongPressLeft != null) {
                        missingId = R.id.settingOsdAnimation;
                        LinearLayout settingOsdAnimation = (LinearLayout) g82.h(view, R.id.settingOsdAnimation);
                        if (settingOsdAnimation != null) {
                        missingId = R.id.settingOsdOnSwitch;
                        LinearLayout settingOsdOnSwitch = (LinearLayout) g82.h(view, R.id.settingOsdOnSwitch);
                        if (settingOsdOnSwitch != null) {
                        missingId = R.id.settingOsdOpaque;
                        LinearLayout settingOsdOpaque = (LinearLayout) g82.h(view, R.id.settingOsdOpaque);
                        if (settingOsdOpaque != null) {
                        missingId = R.id.settingOsdSize;
                        LinearLayout settingOsdSize = (LinearLayout) g82.h(view, R.id.settingOsdSize);
                        if (settingOsdSize != null) {
                        missingId = R.id.settingOsdStyle;
                        LinearLayout settingOsdStyle = (LinearLayout) g82.h(view, R.id.settingOsdStyle);
                        if (settingOsdStyle != null) {
                        missingId = R.id.settingOsdTimeout;
                        LinearLayout settingOsdTimeout = (LinearLayout) g82.h(view, R.id.settingOsdTimeout);
                        if (settingOsdTimeout != null) {
                        missingId = R.id.settingParentalEnabled;
                        LinearLayout settingParentalEnabled = (LinearLayout) g82.h(view, R.id.settingParentalEnabled);
                        if (settingParentalEnabled != null) {
                        missingId = R.id.settingParentalPin;
                        LinearLayout settingParentalPin = (LinearLayout) g82.h(view, R.id.settingParentalPin);
                        if (settingParentalPin != null) {
                        missingId = R.id.settingParentalRelock;
                        LinearLayout settingParentalRelock = (LinearLayout) g82.h(view, R.id.settingParentalRelock);
                        if (settingParentalRelock != null) {
                        missingId = R.id.settingPlaylistAutoSync;
                        LinearLayout settingPlaylistAutoSync = (LinearLayout) g82.h(view, R.id.settingPlaylistAutoSync);
                        if (settingPlaylistAutoSync != null) {
                        missingId = R.id.settingRecentCount;
                        LinearLayout settingRecentCount = (LinearLayout) g82.h(view, R.id.settingRecentCount);
                        if (settingRecentCount != null) {
                        missingId = R.id.settingRecordingStorage;
                        LinearLayout settingRecordingStorage = (LinearLayout) g82.h(view, R.id.settingRecordingStorage);
                        if (settingRecordingStorage != null) {
                        missingId = R.id.settingScreensaver;
                        LinearLayout settingScreensaver = (LinearLayout) g82.h(view, R.id.settingScreensaver);
                        if (settingScreensaver != null) {
                        missingId = R.id.settingSeekSpeed;
                        LinearLayout settingSeekSpeed = (LinearLayout) g82.h(view, R.id.settingSeekSpeed);
                        if (settingSeekSpeed != null) {
                        missingId = R.id.settingShowChannelInfo;
                        LinearLayout settingShowChannelInfo = (LinearLayout) g82.h(view, R.id.settingShowChannelInfo);
                        if (settingShowChannelInfo != null) {
                        missingId = R.id.settingShowChannelScrollbar;
                        LinearLayout settingShowChannelScrollbar = (LinearLayout) g82.h(view, R.id.settingShowChannelScrollbar);
                        if (settingShowChannelScrollbar != null) {
                        missingId = R.id.settingShowEpgInList;
                        LinearLayout settingShowEpgInList = (LinearLayout) g82.h(view, R.id.settingShowEpgInList);
                        if (settingShowEpgInList != null) {
                        missingId = R.id.settingShowNumbers;
                        LinearLayout settingShowNumbers = (LinearLayout) g82.h(view, R.id.settingShowNumbers);
                        if (settingShowNumbers != null) {
                        missingId = R.id.settingTunneling;
                        LinearLayout settingTunneling = (LinearLayout) g82.h(view, R.id.settingTunneling);
                        if (settingTunneling != null) {
                        missingId = R.id.settingTunnelingSeekReset;
                        LinearLayout settingTunnelingSeekReset = (LinearLayout) g82.h(view, R.id.settingTunnelingSeekReset);
                        if (settingTunnelingSeekReset != null) {
                        missingId = R.id.settingUiScale;
                        LinearLayout settingUiScale = (LinearLayout) g82.h(view, R.id.settingUiScale);
                        if (settingUiScale != null) {
                        missingId = R.id.settingVideoDecoder;
                        LinearLayout settingVideoDecoder = (LinearLayout) g82.h(view, R.id.settingVideoDecoder);
                        if (settingVideoDecoder != null) {
                        // The inflated root must be a LinearLayout, or this cast throws
                        // ClassCastException before the text-value lookups begin.
                        LinearLayout root = (LinearLayout) view;
                        missingId = R.id.tvAfrDoubleRateValue;
                        TextView tvAfrDoubleRateValue = (TextView) g82.h(view, R.id.tvAfrDoubleRateValue);
                        if (tvAfrDoubleRateValue != null) {
                        missingId = R.id.tvAfrValue;
                        TextView tvAfrValue = (TextView) g82.h(view, R.id.tvAfrValue);
                        if (tvAfrValue != null) {
                        missingId = R.id.tvAudioDecoderValue;
                        TextView tvAudioDecoderValue = (TextView) g82.h(view, R.id.tvAudioDecoderValue);
                        if (tvAudioDecoderValue != null) {
                        missingId = R.id.tvAudioOutputValue;
                        TextView tvAudioOutputValue = (TextView) g82.h(view, R.id.tvAudioOutputValue);
                        if (tvAudioOutputValue != null) {
                        missingId = R.id.tvAudioSyncOffsetValue;
                        TextView tvAudioSyncOffsetValue = (TextView) g82.h(view, R.id.tvAudioSyncOffsetValue);
                        if (tvAudioSyncOffsetValue != null) {
                        missingId = R.id.tvBootAutostartValue;
                        TextView tvBootAutostartValue = (TextView) g82.h(view, R.id.tvBootAutostartValue);
                        if (tvBootAutostartValue != null) {
                        missingId = R.id.tvBufferValue;
                        TextView tvBufferValue = (TextView) g82.h(view, R.id.tvBufferValue);
                        if (tvBufferValue != null) {
                        missingId = R.id.tvChannelZapValue;
                        TextView tvChannelZapValue = (TextView) g82.h(view, R.id.tvChannelZapValue);
                        if (tvChannelZapValue != null) {
                        missingId = R.id.tvClockPositionValue;
                        TextView tvClockPositionValue = (TextView) g82.h(view, R.id.tvClockPositionValue);
                        if (tvClockPositionValue != null) {
                        missingId = R.id.tvClockSizeValue;
                        TextView tvClockSizeValue = (TextView) g82.h(view, R.id.tvClockSizeValue);
                        if (tvClockSizeValue != null) {
                        missingId = R.id.tvClockStyleValue;
                        TextView tvClockStyleValue = (TextView) g82.h(view, R.id.tvClockStyleValue);
                        if (tvClockStyleValue != null) {
                        missingId = R.id.tvCursorStyleValue;
                        TextView tvCursorStyleValue = (TextView) g82.h(view, R.id.tvCursorStyleValue);
                        if (tvCursorStyleValue != null) {
                        missingId = R.id.tvEpgAutoScrollValue;
                        TextView tvEpgAutoScrollValue = (TextView) g82.h(view, R.id.tvEpgAutoScrollValue);
                        if (tvEpgAutoScrollValue != null) {
                        missingId = R.id.tvEpgInfoFontValue;
                        TextView tvEpgInfoFontValue = (TextView) g82.h(view, R.id.tvEpgInfoFontValue);
                        if (tvEpgInfoFontValue != null) {
                        missingId = R.id.tvEpgJsonValue;
                        TextView tvEpgJsonValue = (TextView) g82.h(view, R.id.tvEpgJsonValue);
                        if (tvEpgJsonValue != null) {
                        missingId = R.id.tvEpgOffsetValue;
                        TextView tvEpgOffsetValue = (TextView) g82.h(view, R.id.tvEpgOffsetValue);
                        if (tvEpgOffsetValue != null) {
                        missingId = R.id.tvEpgRefreshValue;
                        TextView tvEpgRefreshValue = (TextView) g82.h(view, R.id.tvEpgRefreshValue);
                        if (tvEpgRefreshValue != null) {
                        missingId = R.id.tvInterfaceAnimationValue;
                        TextView tvInterfaceAnimationValue = (TextView) g82.h(view, R.id.tvInterfaceAnimationValue);
                        if (tvInterfaceAnimationValue != null) {
                        missingId = R.id.tvInterfaceBackgroundValue;
                        TextView tvInterfaceBackgroundValue = (TextView) g82.h(view, R.id.tvInterfaceBackgroundValue);
                        if (tvInterfaceBackgroundValue != null) {
                        missingId = R.id.tvInterfaceModeValue;
                        TextView tvInterfaceModeValue = (TextView) g82.h(view, R.id.tvInterfaceModeValue);
                        if (tvInterfaceModeValue != null) {
                        missingId = R.id.tvLanguageValue;
                        TextView tvLanguageValue = (TextView) g82.h(view, R.id.tvLanguageValue);
                        if (tvLanguageValue != null) {
                        missingId = R.id.tvLongPressLeftValue;
                        TextView tvLongPressLeftValue = (TextView) g82.h(view, R.id.tvLongPressLeftValue);
                        if (tvLongPressLeftValue != null) {
                        missingId = R.id.tvOsdAnimationValue;
                        TextView tvOsdAnimationValue = (TextView) g82.h(view, R.id.tvOsdAnimationValue);
                        if (tvOsdAnimationValue != null) {
                        missingId = R.id.tvOsdOnSwitchValue;
                        TextView tvOsdOnSwitchValue = (TextView) g82.h(view, R.id.tvOsdOnSwitchValue);
                        if (tvOsdOnSwitchValue != null) {
                        missingId = R.id.tvOsdOpaqueValue;
                        TextView tvOsdOpaqueValue = (TextView) g82.h(view, R.id.tvOsdOpaqueValue);
                        if (tvOsdOpaqueValue != null) {
                        missingId = R.id.tvOsdSizeValue;
                        TextView tvOsdSizeValue = (TextView) g82.h(view, R.id.tvOsdSizeValue);
                        if (tvOsdSizeValue != null) {
                        missingId = R.id.tvOsdStyleValue;
                        TextView tvOsdStyleValue = (TextView) g82.h(view, R.id.tvOsdStyleValue);
                        if (tvOsdStyleValue != null) {
                        missingId = R.id.tvOsdTimeoutValue;
                        TextView tvOsdTimeoutValue = (TextView) g82.h(view, R.id.tvOsdTimeoutValue);
                        if (tvOsdTimeoutValue != null) {
                        missingId = R.id.tvParentalEnabledValue;
                        TextView tvParentalEnabledValue = (TextView) g82.h(view, R.id.tvParentalEnabledValue);
                        if (tvParentalEnabledValue != null) {
                        missingId = R.id.tvParentalPinValue;
                        // tvParentalPinValue must be present, but its reference is neither kept
                        // nor passed to SettingsBinding.
                        if ((TextView) g82.h(view, R.id.tvParentalPinValue) != null) {
                        missingId = R.id.tvParentalRelockValue;
                        TextView tvParentalRelockValue = (TextView) g82.h(view, R.id.tvParentalRelockValue);
                        if (tvParentalRelockValue != null) {
                        missingId = R.id.tvPlaylistAutoSyncValue;
                        TextView tvPlaylistAutoSyncValue = (TextView) g82.h(view, R.id.tvPlaylistAutoSyncValue);
                        if (tvPlaylistAutoSyncValue != null) {
                        missingId = R.id.tvRecentCountValue;
                        TextView tvRecentCountValue = (TextView) g82.h(view, R.id.tvRecentCountValue);
                        if (tvRecentCountValue != null) {
                        missingId = R.id.tvRecordingStorageValue;
                        TextView tvRecordingStorageValue = (TextView) g82.h(view, R.id.tvRecordingStorageValue);
                        if (tvRecordingStorageValue != null) {
                        missingId = R.id.tvScreensaverValue;
                        TextView tvScreensaverValue = (TextView) g82.h(view, R.id.tvScreensaverValue);
                        if (tvScreensaverValue != null) {
                        missingId = R.id.tvSeekSpeedValue;
                        TextView tvSeekSpeedValue = (TextView) g82.h(view, R.id.tvSeekSpeedValue);
                        if (tvSeekSpeedValue != null) {
                        missingId = R.id.tvShowChannelInfoValue;
                        TextView tvShowChannelInfoValue = (TextView) g82.h(view, R.id.tvShowChannelInfoValue);
                        if (tvShowChannelInfoValue != null) {
                        missingId = R.id.tvShowChannelScrollbarValue;
                        TextView tvShowChannelScrollbarValue = (TextView) g82.h(view, R.id.tvShowChannelScrollbarValue);
                        if (tvShowChannelScrollbarValue != null) {
                        missingId = R.id.tvShowEpgInListValue;
                        TextView tvShowEpgInListValue = (TextView) g82.h(view, R.id.tvShowEpgInListValue);
                        if (tvShowEpgInListValue != null) {
                        missingId = R.id.tvShowNumbersValue;
                        TextView tvShowNumbersValue = (TextView) g82.h(view, R.id.tvShowNumbersValue);
                        if (tvShowNumbersValue != null) {
                        missingId = R.id.tvTunnelingSeekResetValue;
                        TextView tvTunnelingSeekResetValue = (TextView) g82.h(view, R.id.tvTunnelingSeekResetValue);
                        if (tvTunnelingSeekResetValue != null) {
                        missingId = R.id.tvTunnelingValue;
                        TextView tvTunnelingValue = (TextView) g82.h(view, R.id.tvTunnelingValue);
                        if (tvTunnelingValue != null) {
                        missingId = R.id.tvUiScaleValue;
                        TextView tvUiScaleValue = (TextView) g82.h(view, R.id.tvUiScaleValue);
                        if (tvUiScaleValue != null) {
                        missingId = R.id.tvVideoDecoderValue;
                        TextView tvVideoDecoderValue = (TextView) g82.h(view, R.id.tvVideoDecoderValue);
                        if (tvVideoDecoderValue != null) {
                            // Reached only when every lookup found a view. The views go in this
                            // fixed constructor order, so any change to SettingsBinding's
                            // parameters must be mirrored here.
                            binding = new SettingsBinding(root, sectionEpgArrow, sectionEpgHeader, sectionEpgItems,
                                    sectionGeneralArrow, sectionGeneralHeader, sectionGeneralItems,
                                    sectionInterfaceArrow, sectionInterfaceHeader, sectionInterfaceItems,
                                    sectionPlayerArrow, sectionPlayerHeader, sectionPlayerItems,
                                    sectionSafetyArrow, sectionSafetyHeader, sectionSafetyItems,
                                    settingAfr, settingAfrDoubleRate, settingAudioDecoder, settingAudioOutput,
                                    settingAudioSyncOffset, settingBootAutostart, settingBuffer,
                                    settingChannelZapDirection, settingClockPosition, settingClockSize,
                                    settingClockStyle, settingCursorStyle, settingEpgAutoScroll, settingEpgInfoFont,
                                    settingEpgJson, settingEpgOffset, settingEpgRefresh, settingHelp,
                                    settingInterfaceAnimation, settingInterfaceBackground, settingInterfaceMode,
                                    settingLanguage, settingLogout, settingLongPressLeft, settingOsdAnimation,
                                    settingOsdOnSwitch, settingOsdOpaque, settingOsdSize, settingOsdStyle,
                                    settingOsdTimeout, settingParentalEnabled, settingParentalPin,
                                    settingParentalRelock, settingPlaylistAutoSync, settingRecentCount,
                                    settingRecordingStorage, settingScreensaver, settingSeekSpeed,
                                    settingShowChannelInfo, settingShowChannelScrollbar, settingShowEpgInList,
                                    settingShowNumbers, settingTunneling, settingTunnelingSeekReset, settingUiScale,
                                    settingVideoDecoder,
                                    tvAfrDoubleRateValue, tvAfrValue, tvAudioDecoderValue, tvAudioOutputValue,
                                    tvAudioSyncOffsetValue, tvBootAutostartValue, tvBufferValue, tvChannelZapValue,
                                    tvClockPositionValue, tvClockSizeValue, tvClockStyleValue, tvCursorStyleValue,
                                    tvEpgAutoScrollValue, tvEpgInfoFontValue, tvEpgJsonValue, tvEpgOffsetValue,
                                    tvEpgRefreshValue, tvInterfaceAnimationValue, tvInterfaceBackgroundValue,
                                    tvInterfaceModeValue, tvLanguageValue, tvLongPressLeftValue, tvOsdAnimationValue,
                                    tvOsdOnSwitchValue, tvOsdOpaqueValue, tvOsdSizeValue, tvOsdStyleValue,
                                    tvOsdTimeoutValue, tvParentalEnabledValue, tvParentalRelockValue,
                                    tvPlaylistAutoSyncValue, tvRecentCountValue, tvRecordingStorageValue,
                                    tvScreensaverValue, tvSeekSpeedValue, tvShowChannelInfoValue,
                                    tvShowChannelScrollbarValue, tvShowEpgInListValue, tvShowNumbersValue,
                                    tvTunnelingSeekResetValue, tvTunnelingValue, tvUiScaleValue, tvVideoDecoderValue);
                            // Only now is the root added to the container. It is then styled and
                            // stored as the controller's binding.
                            container.addView(binding.root);
                            settingsPanel.applyRowStyle(binding);
                            settingsPanel.settingsBinding = binding;
                            // Leaving the labelled block here skips the failure path that follows
                            // the closing braces.
                            break bind;
                        }}}}}}}}}}}}}}}
                        }}}}}}}}}}}}}}}
                        }}}}}}}}}}}}}}}
                        }}}}}}}}}}}}}}}
                        }}}}}}}}}}}}}}}
                        }}}}}}}}}}}}}}}
                        }}}}}}}}}}}}}}}
                        // Reached only when a lookup returned null. The resource name for
                        // missingId comes from the inflated view's resources.
                        ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                        // Returns null instead of Unit. The binding stays unset and nothing is
                        // added to the container, so the next open tries the inflation again.
                        return null;
                    }
                }
                // Row style is applied on every open, whether the binding was just created or
                // reused.
                settingsPanel.applyRowStyle(binding);
                // Starts SettingsLoadCoroutine on the panel's scope before the sections are
                // restored.
                CoroutineUtils.launch(settingsPanel.scope, null, null, new SettingsLoadCoroutine(settingsPanel, null, 27), 3);
                // Read back from the controller rather than the local, so it reflects the binding
                // stored on first open.
                SettingsBinding currentBinding = settingsPanel.settingsBinding;
                if (currentBinding != null) {
                    List sections = SettingsPanelController.rowsOf(currentBinding);
                    // Restores expansion for five sections. rowsOf must yield at least five
                    // holders and groupExpanded must have at least five flags, or this loop
                    // throws. Index k pairs the k-th holder with groupExpanded[k].
                    for (int index = 0; index < 5; index++) {
                        SettingsSectionHolder section = (SettingsSectionHolder) sections.get(index);
                        // An expanded section shows its items fully opaque, with the arrow at 0
                        // degrees.
                        if (settingsPanel.groupExpanded[index]) {
                            section.items.setVisibility(View.VISIBLE);
                            section.items.setAlpha(1.0F);
                            section.arrow.setRotation(0.0F);
                        } else {
                            // A collapsed section hides its items with GONE and turns its arrow to
                            // -90 degrees. Alpha is left as it was.
                            section.items.setVisibility(View.GONE);
                            section.arrow.setRotation(-90.0F);
                        }
                    }
                }
                // Rows are rebuilt after section visibility is set. The selection is then reset to
                // the first row before refreshRows redraws, so every open starts at the top.
                settingsPanel.rebuildRows();
                // The scale factor from the activity is used only to scale the start margin.
                float scale = DisplayUtils.dpScale(panelActivity);
                settingsPanel.selectedRowIndex = 0;
                settingsPanel.refreshRows();
                DecelerateInterpolator decelerate = ViewAnimations.DECELERATE_INTERPOLATOR;
                LinearLayout panelRoot = binding.root;
                String animationName = settingsPanel.animationName;
                // Start offset = scale × start margin. A scale of 2.0 and a margin of 24 give 48.
                float startOffset = scale * dimens.getStartMargin();
                // The top margin is passed unscaled, boxed as a Float.
                Float topOffset = (float) dimens.getTopMargin();
                // Slides the panel root in from the START side using the panel's animation name.
                // The other arguments are passed as given.
                ViewAnimations.slideIn(panelRoot, animationName, TransitionState.START, startOffset, topOffset, null, 96);
                return unit;
            }
            // Every index outside 0 to 28 lands here.
            default: {
                ControllerProvider provider = activity.controllerProvider;
                if (provider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                    throw null;
                }
                SettingsPanelController settingsPanel = (SettingsPanelController) provider.settingsPanel;
                // Hides the panel only if a settings controller was created earlier. Nothing is
                // built on this path.
                if (settingsPanel != null) {
                    settingsPanel.hide();
                }
                return unit;
            }
        }
    }
}
