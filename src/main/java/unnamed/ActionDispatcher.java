/*
 * Turns one MainActivity and a fixed index into a no-argument callback: invoke switches on the
 * index and runs one of 29 numbered branches or the default one. Most branches first read a
 * lateinit property of the activity, usually controllerProvider, and throw
 * UninitializedPropertyAccessException if it has not been assigned yet. The show branches (0, 2,
 * 4, 7, 9) create a panel controller on first use, store it in controllerProvider, copy the
 * provider's style fields into it and then display it. The matching hide branches (1, 3, 5, 8, 10)
 * only act on a controller already stored there, so hiding before any show does nothing. The other
 * branches return a stored controller, view or state value, or they run an activity-level action
 * and return Unit; branches 2, 4 and 16 return null on their failure paths.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Job;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.teamplayer.MainActivity;
import com.example.teamplayer.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Function0 is Kotlin's interface for a function with no parameters, so an instance can be passed
 * wherever a Kotlin () -> Any? is expected; the index fixed at construction ties each instance to
 * one branch.
 */
public final class ActionDispatcher implements Function0 {
    /**
     * Owner of every controller, coordinator and flow the branches touch; it is read afresh on
     * each invoke, so a branch sees what the activity holds at call time, not at construction
     * time.
     */
    public final MainActivity activity;
    /**
     * Branch selector, set once in the constructor; any value other than 0 to 28, negatives
     * included, lands in the default branch.
     */
    public final int index;

    public ActionDispatcher(MainActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        // Shared result of the action branches; only branch 16 reassigns it, to null, on its
        // unregistered-launcher path.
        Unit unit = Unit.INSTANCE;
        final MainActivity mainActivity = this.activity;
        // Every case ends in a return or a throw, so no case falls through into the next one.
        switch (i) {
            case 0:
                // controllerProvider is a lateinit property: null here means it was never
                // assigned, and the helper then throws UninitializedPropertyAccessException naming
                // the property.
                ControllerProvider controllerProvider = mainActivity.controllerProvider;
                if (controllerProvider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                    // Unreachable, because the call above always throws; it only tells the Java
                    // compiler that this path ends.
                    throw null;
                }
                // The menu controller is created here only when the provider holds none; after
                // that, every call reuses the cached instance and only runs show on it.
                MainMenuController mainMenuController = (MainMenuController) controllerProvider.menu;
                if (mainMenuController == null) {
                    AppDependencies appDependencies = (AppDependencies) controllerProvider.deps;
                    // The new controller gets the shared activity, container, view model,
                    // dimensions and callbacks from the provider's dependency bundle, plus the
                    // navigateTo action from the action dependencies.
                    mainMenuController = new MainMenuController(appDependencies.activity, appDependencies.container, (PlayerViewModel2) controllerProvider.viewModel, appDependencies.dimens, appDependencies.callbacks, ((ActionDeps) controllerProvider.actionDeps).navigateTo);
                    // Stored at once, so the next run of this branch, and branches 1 and 20, find
                    // this same instance.
                    controllerProvider.menu = mainMenuController;
                    // The provider's style fields are copied only at creation; a controller that
                    // already exists is not restyled by this branch on later calls.
                    mainMenuController.setStyleKey((String) controllerProvider.styleKey);
                    String styleName = (String) controllerProvider.styleName;
                    // Restyles only on a real change: an existing binding is restyled at once, and
                    // without one only the name is stored. Intrinsics.areEqual treats two nulls as
                    // equal, so a null name against a null name counts as no change.
                    if (!Intrinsics.areEqual(mainMenuController.styleName, styleName)) {
                        mainMenuController.styleName = styleName;
                        TaskRouter binding = mainMenuController.binding;
                        if (binding != null) {
                            mainMenuController.applyStyle(binding);
                        }
                    }
                    // The transition style is copied as is, null included.
                    mainMenuController.transitionStyle = (String) controllerProvider.transitionStyle;
                    mainMenuController.callback = new ControllerCallback(controllerProvider, 0);
                }
                // Runs on every call, whether the controller was just built or came from the
                // cache.
                mainMenuController.show();
                return unit;
            case 1:
                ControllerProvider controllerProvider2 = mainActivity.controllerProvider;
                if (controllerProvider2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                    throw null;
                }
                // Only a controller made earlier by branch 0 can be hidden; with none stored, this
                // branch does nothing and still returns Unit.
                MainMenuController mainMenuController2 = (MainMenuController) controllerProvider2.menu;
                if (mainMenuController2 != null) {
                    mainMenuController2.hide();
                }
                return unit;
            case 2:
                ControllerProvider controllerProvider3 = mainActivity.controllerProvider;
                if (controllerProvider3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                    throw null;
                }
                // Same lazy create-and-style sequence as branch 0, for the server selector.
                ServerSelectorPanel serverSelectorPanel = (ServerSelectorPanel) controllerProvider3.serverPanel;
                if (serverSelectorPanel == null) {
                    AppDependencies appDependencies2 = (AppDependencies) controllerProvider3.deps;
                    serverSelectorPanel = new ServerSelectorPanel(appDependencies2.activity, appDependencies2.container, (PlayerViewModel2) controllerProvider3.viewModel, appDependencies2.dimens, appDependencies2.callbacks, ((ActionDeps) controllerProvider3.actionDeps).navigateTo);
                    controllerProvider3.serverPanel = serverSelectorPanel;
                    serverSelectorPanel.setStyleKey((String) controllerProvider3.styleKey);
                    String styleName2 = (String) controllerProvider3.styleName;
                    // A style change restyles both the item binding and the header binding, each
                    // only if it has already been built.
                    if (!Intrinsics.areEqual(serverSelectorPanel.styleName, styleName2)) {
                        serverSelectorPanel.styleName = styleName2;
                        ServerPanelBinding itemBinding = serverSelectorPanel.itemBinding;
                        if (itemBinding != null) {
                            serverSelectorPanel.applyItemStyle(itemBinding);
                        }
                        PanelBinding headerBinding = serverSelectorPanel.headerBinding;
                        if (headerBinding != null) {
                            serverSelectorPanel.applyHeaderStyle(headerBinding);
                        }
                    }
                    // Stored as animationType, which the slideIn call at the end of this branch
                    // passes to the animation.
                    serverSelectorPanel.animationType = (String) controllerProvider3.transitionStyle;
                }
                // Read into locals because the binding code below uses them again and again.
                Dimens layoutMetrics = serverSelectorPanel.layoutMetrics;
                Context context2 = serverSelectorPanel.activity;
                ViewGroup container = serverSelectorPanel.container;
                ServerPanelBinding serverPanelBinding = serverSelectorPanel.itemBinding;
                // Labeled block: a complete lookup leaves it with break bind. A missing view
                // instead drops out of the nested ifs to the error log and the return null below.
                bind:
                {
                    if (serverPanelBinding == null) {
                        // Inflated with attachToRoot false, so the view joins the container only
                        // after every required child is found; a layout with a missing child is
                        // never attached.
                        View inflate = LayoutInflater.from(context2).inflate(R.layout.panel_server_side, container, false);
                        // i2 always holds the ID being looked up next, so after a failed lookup it
                        // names the first missing view for the error message.
                        int i2 = R.id.dividerResults;
                        View findChild = ViewBinder.findChild(inflate, R.id.dividerResults);
                        if (findChild != null) {
                            i2 = R.id.rowAutoSelect;
                            LinearLayout linearLayout = (LinearLayout) ViewBinder.findChild(inflate, R.id.rowAutoSelect);
                            if (linearLayout != null) {
                                i2 = R.id.rowServerSelect;
                                LinearLayout linearLayout2 = (LinearLayout) ViewBinder.findChild(inflate, R.id.rowServerSelect);
                                if (linearLayout2 != null) {
                                    i2 = R.id.rowSpeedTest;
                                    LinearLayout linearLayout3 = (LinearLayout) ViewBinder.findChild(inflate, R.id.rowSpeedTest);
                                    if (linearLayout3 != null) {
                                        i2 = R.id.rowTestCurrent;
                                        LinearLayout linearLayout4 = (LinearLayout) ViewBinder.findChild(inflate, R.id.rowTestCurrent);
                                        if (linearLayout4 != null) {
                                            i2 = R.id.rowTop1;
                                            LinearLayout linearLayout5 = (LinearLayout) ViewBinder.findChild(inflate, R.id.rowTop1);
                                            if (linearLayout5 != null) {
                                                i2 = R.id.rowTop2;
                                                LinearLayout linearLayout6 = (LinearLayout) ViewBinder.findChild(inflate, R.id.rowTop2);
                                                if (linearLayout6 != null) {
                                                    i2 = R.id.rowTop3;
                                                    LinearLayout linearLayout7 = (LinearLayout) ViewBinder.findChild(inflate, R.id.rowTop3);
                                                    if (linearLayout7 != null) {
                                                        // The inflated root itself becomes the binding's
                                                        // root, so the layout's top element must be a
                                                        // LinearLayout or this cast throws
                                                        // ClassCastException.
                                                        LinearLayout linearLayout8 = (LinearLayout) inflate;
                                                        i2 = R.id.tvAutoSelectLabel;
                                                        TextView textView = (TextView) ViewBinder.findChild(inflate, R.id.tvAutoSelectLabel);
                                                        if (textView != null) {
                                                            i2 = R.id.tvAutoSelectValue;
                                                            TextView textView2 = (TextView) ViewBinder.findChild(inflate, R.id.tvAutoSelectValue);
                                                            if (textView2 != null) {
                                                                i2 = R.id.tvCurrentTestResult;
                                                                TextView textView3 = (TextView) ViewBinder.findChild(inflate, R.id.tvCurrentTestResult);
                                                                if (textView3 != null) {
                                                                    i2 = R.id.tvNoServers;
                                                                    TextView textView4 = (TextView) ViewBinder.findChild(inflate, R.id.tvNoServers);
                                                                    if (textView4 != null) {
                                                                        i2 = R.id.tvServerName;
                                                                        TextView textView5 = (TextView) ViewBinder.findChild(inflate, R.id.tvServerName);
                                                                        if (textView5 != null) {
                                                                            i2 = R.id.tvSpeedTestStatus;
                                                                            TextView textView6 = (TextView) ViewBinder.findChild(inflate, R.id.tvSpeedTestStatus);
                                                                            if (textView6 != null) {
                                                                                i2 = R.id.tvTestCurrentStatus;
                                                                                TextView textView7 = (TextView) ViewBinder.findChild(inflate, R.id.tvTestCurrentStatus);
                                                                                if (textView7 != null) {
                                                                                    i2 = R.id.tvTestProgress;
                                                                                    TextView textView8 = (TextView) ViewBinder.findChild(inflate, R.id.tvTestProgress);
                                                                                    if (textView8 != null) {
                                                                                        i2 = R.id.tvTop1Name;
                                                                                        TextView textView9 = (TextView) ViewBinder.findChild(inflate, R.id.tvTop1Name);
                                                                                        if (textView9 != null) {
                                                                                            i2 = R.id.tvTop1Rank;
                                                                                            TextView textView10 = (TextView) ViewBinder.findChild(inflate, R.id.tvTop1Rank);
                                                                                            if (textView10 != null) {
                                                                                                i2 = R.id.tvTop1Score;
                                                                                                TextView textView11 = (TextView) ViewBinder.findChild(inflate, R.id.tvTop1Score);
                                                                                                if (textView11 != null) {
                                                                                                    i2 = R.id.tvTop2Name;
                                                                                                    TextView textView12 = (TextView) ViewBinder.findChild(inflate, R.id.tvTop2Name);
                                                                                                    if (textView12 != null) {
                                                                                                        i2 = R.id.tvTop2Rank;
                                                                                                        TextView textView13 = (TextView) ViewBinder.findChild(inflate, R.id.tvTop2Rank);
                                                                                                        if (textView13 != null) {
                                                                                                            i2 = R.id.tvTop2Score;
                                                                                                            TextView textView14 = (TextView) ViewBinder.findChild(inflate, R.id.tvTop2Score);
                                                                                                            if (textView14 != null) {
                                                                                                                i2 = R.id.tvTop3Name;
                                                                                                                TextView textView15 = (TextView) ViewBinder.findChild(inflate, R.id.tvTop3Name);
                                                                                                                if (textView15 != null) {
                                                                                                                    i2 = R.id.tvTop3Rank;
                                                                                                                    TextView textView16 = (TextView) ViewBinder.findChild(inflate, R.id.tvTop3Rank);
                                                                                                                    if (textView16 != null) {
                                                                                                                        i2 = R.id.tvTop3Score;
                                                                                                                        TextView textView17 = (TextView) ViewBinder.findChild(inflate, R.id.tvTop3Score);
                                                                                                                        if (textView17 != null) {
                                                                                                                            i2 = R.id.tvTopLabel;
                                                                                                                            TextView textView18 = (TextView) ViewBinder.findChild(inflate, R.id.tvTopLabel);
                                                                                                                            if (textView18 != null) {
                                                                                                                                // The binding is built only once every lookup has
                                                                                                                                // succeeded; its arguments follow the constructor's
                                                                                                                                // order, so adding a view means changing this call
                                                                                                                                // and ServerPanelBinding together.
                                                                                                                                serverPanelBinding = new ServerPanelBinding(linearLayout8, findChild, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView11, textView12, textView14, textView15, textView17, textView18);
                                                                                                                                // Attached exactly once per binding; later calls
                                                                                                                                // find itemBinding set and skip inflation entirely.
                                                                                                                                container.addView(linearLayout8);
                                                                                                                                serverSelectorPanel.applyItemStyle(serverPanelBinding);
                                                                                                                                serverSelectorPanel.itemBinding = serverPanelBinding;
                                                                                                                                break bind;
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // getResourceName returns the full package:type/entry name of the missing
                        // ID, for example that of R.id.rowTop2 when that row is absent; the branch
                        // then returns null, not Unit.
                        ErrorLogger.logError("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
                        return null;
                    }
                }
                // Runs on every show, so a binding inflated just above is styled a second time
                // here.
                serverSelectorPanel.applyItemStyle(serverPanelBinding);
                // Re-read from the field, which after the block above holds the same binding as
                // serverPanelBinding.
                final ServerPanelBinding serverPanelBinding2 = serverSelectorPanel.itemBinding;
                if (serverPanelBinding2 != null) {
                    TextView textView19 = serverPanelBinding2.tvServerName;
                    TextView textView20 = serverPanelBinding2.tvAutoSelectValue;
                    // The auto-select value and the server name both start with the same press-OK
                    // prompt and the same colour constant.
                    textView20.setText(context2.getString(R.string.server_press_ok));
                    textView20.setTextColor(-7827292);
                    // 8 is View.GONE: the speed-test row takes no space until something makes it
                    // visible again.
                    serverPanelBinding2.speedTestRow.setVisibility(8);
                    textView19.setText(context2.getString(R.string.server_press_ok));
                    textView19.setTextColor(-7827292);
                    // The server row then names the current server, when the account's profile has one.
                    serverSelectorPanel.refreshSelectedLabel();
                    // Every result area is hidden on each show: the current-test row, the three
                    // top rows and their label, the no-servers note, the current-test result and
                    // the divider. Results from an earlier visit therefore do not reappear.
                    serverPanelBinding2.testCurrentRow.setVisibility(8);
                    serverPanelBinding2.top1Row.setVisibility(8);
                    serverPanelBinding2.top2Row.setVisibility(8);
                    serverPanelBinding2.top3Row.setVisibility(8);
                    serverPanelBinding2.topLabel.setVisibility(8);
                    serverPanelBinding2.noServers.setVisibility(8);
                    serverPanelBinding2.currentTestView.setVisibility(8);
                    serverPanelBinding2.dividerView.setVisibility(8);
                    serverSelectorPanel.columns = 3;
                }
                // Display scale factor; the slide offset below is multiplied by it.
                float scale = DisplayUtils.getScale(context2);
                // Each show resets the selection to the first item and marks the content as not
                // shown, and these resets come before applyItemBackgrounds is called.
                serverSelectorPanel.selectedIndex = 0;
                serverSelectorPanel.columns = 3;
                serverSelectorPanel.contentShown = false;
                serverSelectorPanel.applyItemBackgrounds();
                DecelerateInterpolator interpolator = ViewAnimations.DECELERATE;
                LinearLayout root = serverPanelBinding.root;
                String animationType = serverSelectorPanel.animationType;
                // Only the offset is scaled: with a scale of 2.0 and a slide offset of 12, the
                // start offset is 24. The panel width goes in unscaled as a Float.
                float slideOffset = scale * layoutMetrics.getSlideOffset();
                Float panelWidth = (float) layoutMetrics.getPanelWidth();
                // The item panel's root slides in with the panel's animationType from
                // TransitionState.START, using the scaled offset and the panel width.
                ViewAnimations.slideIn$default(root, animationType, TransitionState.START, slideOffset, panelWidth, null, 96);
                // The header gets its own slide, started after the item panel's animation call.
                serverSelectorPanel.slideHeader();
                return unit;
            case 3:
                ControllerProvider controllerProvider4 = mainActivity.controllerProvider;
                if (controllerProvider4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                    throw null;
                }
                ServerSelectorPanel serverSelectorPanel2 = (ServerSelectorPanel) controllerProvider4.serverPanel;
                if (serverSelectorPanel2 != null) {
                    // Only a server panel created earlier by branch 2 is affected; otherwise the
                    // branch just returns Unit.
                    serverSelectorPanel2.hideContent();
                    return unit;
                }
                return unit;
            case 4:
                ControllerProvider controllerProvider5 = mainActivity.controllerProvider;
                if (controllerProvider5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                    throw null;
                }
                // Same lazy pattern for the sort panel, though the names differ: the provider's
                // styleKey goes through updateSortKey, styleName into exitStyle and
                // transitionStyle into enterStyle.
                SortPanelController sortPanelController = (SortPanelController) controllerProvider5.sortPanel;
                if (sortPanelController == null) {
                    AppDependencies appDependencies3 = (AppDependencies) controllerProvider5.deps;
                    sortPanelController = new SortPanelController(appDependencies3.activity, appDependencies3.container, (PlayerViewModel2) controllerProvider5.viewModel, appDependencies3.dimens, appDependencies3.callbacks, ((ActionDeps) controllerProvider5.actionDeps).navigateTo);
                    controllerProvider5.sortPanel = sortPanelController;
                    sortPanelController.updateSortKey((String) controllerProvider5.styleKey);
                    String str = (String) controllerProvider5.styleName;
                    String str2 = sortPanelController.exitStyle;
                    if (!Intrinsics.areEqual(str2, str)) {
                        sortPanelController.exitStyle = str;
                        // An existing panel binding is restyled only when exitStyle actually
                        // changed.
                        PanelBinding panelBinding = sortPanelController.panel;
                        if (panelBinding != null) {
                            sortPanelController.applyStyle(panelBinding);
                        }
                    }
                    String str3 = (String) controllerProvider5.transitionStyle;
                    sortPanelController.enterStyle = str3;
                }
                // The Dimens held in formatter supplies the slide offset and the panel width for
                // the animation at the end of this branch.
                Dimens dimens = sortPanelController.formatter;
                MainActivity mainActivity3 = sortPanelController.activity;
                ViewGroup viewGroup = sortPanelController.container;
                PanelBinding panelBinding3 = sortPanelController.panel;
                // Inflated only while no panel binding is cached; later shows reuse the stored
                // one.
                if (panelBinding3 == null) {
                    View inflate2 = LayoutInflater.from(mainActivity3).inflate(R.layout.panel_sort_profile, viewGroup, false);
                    // rvSortProfiles is the only child the sort layout must contain. Without it,
                    // the error is logged, null is returned and the inflated view is never added
                    // to the container.
                    RecyclerView recyclerView = (RecyclerView) ViewBinder.findChild(inflate2, R.id.rvSortProfiles);
                    if (recyclerView == null) {
                        ErrorLogger.logError("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(R.id.rvSortProfiles)));
                        return null;
                    }
                    LinearLayout linearLayout9 = (LinearLayout) inflate2;
                    // The inflated LinearLayout serves both as the binding root and as the view
                    // added to the container.
                    panelBinding3 = new PanelBinding(linearLayout9, recyclerView, 2);
                    viewGroup.addView(linearLayout9);
                    sortPanelController.applyStyle(panelBinding3);
                    sortPanelController.panel = panelBinding3;
                }
                RecyclerView recyclerView2 = panelBinding3.list;
                // The adapter, the layout manager and the fixed-size flag are set up once; on
                // later shows the existing adapter stays attached with its state.
                if (sortPanelController.adapter == null) {
                    MultiViewAdapter multiViewAdapter = new MultiViewAdapter(new IndexedLambda(14, sortPanelController), '\0');
                    String selectedSortKey = sortPanelController.selectedSortKey;
                    // The new adapter starts with the controller's current selectedSortKey as its
                    // style value.
                    multiViewAdapter.style = selectedSortKey;
                    sortPanelController.adapter = multiViewAdapter;
                    recyclerView2.setLayoutManager(new LinearLayoutManager(mainActivity3));
                    // setHasFixedSize(true) tells RecyclerView that adapter content changes do not
                    // change its own size, so it can skip re-measuring itself.
                    recyclerView2.setHasFixedSize(true);
                    recyclerView2.setAdapter(sortPanelController.adapter);
                }
                // Restyled on every show, whether the binding was just inflated or reused.
                sortPanelController.applyStyle(panelBinding3);
                // The sort options are filled in again on every show, after the adapter is
                // guaranteed to exist.
                sortPanelController.populateSortOptions(true);
                // A coroutine from a previous show is cancelled before a new one is launched, so
                // only the newest job from this branch is left uncancelled.
                Job job = sortPanelController.pendingAnimation;
                if (job != null) {
                    // cancel(null) cancels the job with the default CancellationException.
                    job.cancel(null);
                }
                sortPanelController.pendingAnimation = CoroutineUtils.launch(sortPanelController.preferences, null, null, new PanelCoroutine(sortPanelController, null, 10), 3);
                DecelerateInterpolator interpolator2 = ViewAnimations.DECELERATE;
                LinearLayout root2 = panelBinding3.root;
                String enterStyle = sortPanelController.enterStyle;
                // Scaled the same way as in the server panel: the display scale times the Dimens
                // slide offset; for example, 1.5 and 16 give 24.
                float slideOffset2 = DisplayUtils.getScale(mainActivity3) * dimens.getSlideOffset();
                Float panelWidth2 = (float) dimens.getPanelWidth();
                ViewAnimations.slideIn$default(root2, enterStyle, TransitionState.START, slideOffset2, panelWidth2, null, 96);
                return unit;
            case 5:
                ControllerProvider controllerProvider6 = mainActivity.controllerProvider;
                if (controllerProvider6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                    throw null;
                }
                SortPanelController sortPanelController3 = (SortPanelController) controllerProvider6.sortPanel;
                if (sortPanelController3 != null) {
                    // Only a sort panel created earlier by branch 4 is dismissed; otherwise
                    // nothing happens.
                    sortPanelController3.dismiss();
                    return unit;
                }
                return unit;
            case 6:
                HomePresenter homePresenter = mainActivity.panelCoord;
                if (homePresenter != null) {
                    // Returns the player layer's panel view; this branch needs panelCoord to be
                    // assigned, not controllerProvider.
                    return ((PanelLayer) homePresenter.playerPresenter).getPanelView();
                }
                Intrinsics.throwUninitializedPropertyAccessException("panelCoord");
                throw null;
            case 7:
                ControllerProvider controllerProvider7 = mainActivity.controllerProvider;
                if (controllerProvider7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                    throw null;
                }
                // Search panel, built with the same lazy pattern, except that its constructor
                // takes no navigateTo action.
                SearchPanel searchPanel = (SearchPanel) controllerProvider7.searchPanel;
                if (searchPanel == null) {
                    AppDependencies appDependencies4 = (AppDependencies) controllerProvider7.deps;
                    searchPanel = new SearchPanel(appDependencies4.activity, appDependencies4.container, (PlayerViewModel2) controllerProvider7.viewModel, appDependencies4.dimens, appDependencies4.callbacks);
                    controllerProvider7.searchPanel = searchPanel;
                    searchPanel.setStyle((String) controllerProvider7.styleKey);
                    String styleName3 = (String) controllerProvider7.styleName;
                    if (!Intrinsics.areEqual(searchPanel.styleName, styleName3)) {
                        searchPanel.styleName = styleName3;
                        SearchBinding searchBinding = searchPanel.binding;
                        if (searchBinding != null) {
                            searchPanel.applyStyle(searchBinding);
                        }
                    }
                    searchPanel.transitionStyle = (String) controllerProvider7.transitionStyle;
                }
                // Shown on every call, new or cached.
                searchPanel.show();
                return unit;
            case 8:
                ControllerProvider controllerProvider8 = mainActivity.controllerProvider;
                if (controllerProvider8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                    throw null;
                }
                SearchPanel searchPanel2 = (SearchPanel) controllerProvider8.searchPanel;
                if (searchPanel2 != null) {
                    // Only an existing search panel is hidden; with none, Unit is returned at
                    // once.
                    searchPanel2.hide();
                    return unit;
                }
                return unit;
            case 9:
                ControllerProvider controllerProvider9 = mainActivity.controllerProvider;
                if (controllerProvider9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                    throw null;
                }
                // Language panel: created like the others, but a style change on an existing root
                // redraws its card background through ProxyBrand with a fixed colour constant. The
                // same call styles the root when it is first built below.
                LanguageSelectState languageSelectState = (LanguageSelectState) controllerProvider9.languagePanel;
                if (languageSelectState == null) {
                    AppDependencies appDependencies5 = (AppDependencies) controllerProvider9.deps;
                    languageSelectState = new LanguageSelectState(appDependencies5.activity, appDependencies5.container, (PlayerViewModel2) controllerProvider9.viewModel, appDependencies5.callbacks, ((ActionDeps) controllerProvider9.actionDeps).navigateTo);
                    controllerProvider9.languagePanel = languageSelectState;
                    languageSelectState.setStyleKey((String) controllerProvider9.styleKey);
                    String styleName4 = (String) controllerProvider9.styleName;
                    if (!Intrinsics.areEqual(languageSelectState.styleName, styleName4)) {
                        languageSelectState.styleName = styleName4;
                        LinearLayout existingRoot = (LinearLayout) languageSelectState.root;
                        if (existingRoot != null) {
                            ProxyBrand.applyCardBackground(existingRoot, languageSelectState.styleKey, styleName4, -133427692);
                        }
                    }
                    languageSelectState.transitionStyle = (String) controllerProvider9.transitionStyle;
                }
                // Filled while the root is built; index i here matches entry i of languages.
                ArrayList views = (ArrayList) languageSelectState.views;
                MainActivity languageActivity = (MainActivity) languageSelectState.activity;
                Dimens dimens2 = (Dimens) languageSelectState.dimens;
                LinearLayout linearLayout10 = (LinearLayout) languageSelectState.root;
                // The panel is built in code rather than inflated, and only when no root exists
                // yet. Rows are created only inside this block, so later shows reuse them
                // unchanged.
                if (linearLayout10 == null) {
                    linearLayout10 = new LinearLayout(languageActivity);
                    // Orientation 1 is LinearLayout.VERTICAL; in the layout params, -1 is
                    // MATCH_PARENT for the height and the width is the panel width from Dimens.
                    linearLayout10.setOrientation(1);
                    linearLayout10.setLayoutParams(new ViewGroup.LayoutParams(dimens2.getPanelWidth(), -1));
                    // Starts as View.GONE.
                    linearLayout10.setVisibility(8);
                    ProxyBrand.applyCardBackground(linearLayout10, languageSelectState.styleKey, languageSelectState.styleName, -133427692);
                    // Stored before any children are added; everything below is added to this same
                    // object.
                    languageSelectState.root = linearLayout10;
                    TextView textView21 = new TextView(languageActivity);
                    textView21.setText(textView21.getContext().getString(R.string.settings_language));
                    textView21.setTextColor(-1249292);
                    textView21.setTextSize(16.0f);
                    // Style 1 is Typeface.BOLD; the null typeface keeps the default family.
                    textView21.setTypeface(null, 1);
                    textView21.setPadding(dimens2.dp(18), dimens2.dp(14), dimens2.dp(18), dimens2.dp(14));
                    linearLayout10.addView(textView21);
                    View view = new View(languageActivity);
                    // One-dp divider across the full width (-1 is MATCH_PARENT).
                    view.setLayoutParams(new LinearLayout.LayoutParams(-1, dimens2.dp(1)));
                    view.setBackgroundColor(234881023);
                    linearLayout10.addView(view);
                    ScrollView scrollView = new ScrollView(languageActivity);
                    // Height 0 with weight 1 gives the scroll view whatever height is left after
                    // the header, the dividers and the back row, so only the language list
                    // scrolls.
                    scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
                    scrollView.setVerticalScrollBarEnabled(false);
                    // 2 is View.OVER_SCROLL_NEVER, so no overscroll glow is shown at the list
                    // ends.
                    scrollView.setOverScrollMode(2);
                    languageSelectState.scrollView = scrollView;
                    // A ScrollView holds a single direct child, so all language rows go into this
                    // inner vertical container.
                    LinearLayout linearLayout12 = new LinearLayout(languageActivity);
                    linearLayout12.setOrientation(1);
                    linearLayout12.setPadding(dimens2.dp(6), dimens2.dp(6), dimens2.dp(6), dimens2.dp(6));
                    // Read once per build. Each entry's code is compared by exact String.equals,
                    // so "en" does not match "en-US".
                    String currentLanguage = DisplayUtils.getCurrentLanguage(languageActivity);
                    // Cleared so the list's indexes restart at 0 and stay aligned with languages.
                    views.clear();
                    int i4 = 0;
                    // i4 counts the entries; nextIndex is computed first and assigned only at the
                    // end of the loop body.
                    for (Object obj3 : (List) languageSelectState.languages) {
                        int nextIndex = i4 + 1;
                        ZoneEntry zoneEntry = (ZoneEntry) obj3;
                        // 1 when this entry is the current language; also used as the typeface style (bold)
                        int equals = zoneEntry.code.equals(currentLanguage) ? 1 : 0;
                        String str4 = zoneEntry.code;
                        String str5 = zoneEntry.label;
                        LinearLayout linearLayout13 = new LinearLayout(languageActivity);
                        // Orientation 0 is HORIZONTAL and gravity 16 is Gravity.CENTER_VERTICAL,
                        // so the check mark and the label sit centred on one line.
                        linearLayout13.setOrientation(0);
                        linearLayout13.setGravity(16);
                        // The row is tagged with its language code; its children are tagged
                        // "check" and "label" below.
                        linearLayout13.setTag(str4);
                        // This block sets only the corner radius on the background drawable; it
                        // sets no fill colour.
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setCornerRadius(dimens2.getCornerRadius());
                        linearLayout13.setBackground(gradientDrawable);
                        linearLayout13.setPadding(dimens2.dp(14), dimens2.dp(10), dimens2.dp(14), dimens2.dp(10));
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the 2 dp bottom margin
                        // separates the rows.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                        layoutParams.bottomMargin = dimens2.dp(2);
                        linearLayout13.setLayoutParams(layoutParams);
                        // The accent colour serves both the check mark and the current language's
                        // label; every other label switches to the header's text colour below.
                        int labelColor = -11497217;
                        // Only the current language's row gets a check-mark child, so in that row
                        // the label is the second child, not the first.
                        if (equals != 0) {
                            TextView textView22 = new TextView(linearLayout13.getContext());
                            textView22.setText("✓ ");
                            textView22.setTextSize(14.0f);
                            textView22.setTextColor(-11497217);
                            textView22.setTag("check");
                            linearLayout13.addView(textView22);
                        }
                        TextView textView23 = new TextView(linearLayout13.getContext());
                        textView23.setText(str5);
                        textView23.setTextSize(14.0f);
                        if (equals == 0) {
                            labelColor = -1249292;
                        }
                        textView23.setTextColor(labelColor);
                        textView23.setTypeface(null, equals);
                        textView23.setTag("label");
                        linearLayout13.addView(textView23);
                        linearLayout12.addView(linearLayout13);
                        // Each row goes both into the on-screen list and into views, at the same
                        // index.
                        views.add(linearLayout13);
                        // If several entries match, the last one wins. If none match,
                        // selectedIndex keeps whatever value it held before.
                        if (equals != 0) {
                            languageSelectState.selectedIndex = i4;
                        }
                        i4 = nextIndex;
                    }
                    // The list container becomes the ScrollView's only child.
                    scrollView.addView(linearLayout12);
                    linearLayout10.addView(scrollView);
                    View view2 = new View(languageActivity);
                    view2.setLayoutParams(new LinearLayout.LayoutParams(-1, dimens2.dp(1)));
                    view2.setBackgroundColor(234881023);
                    linearLayout10.addView(view2);
                    // Back hint: an arrow, a space and the localized back text, for example "◀ "
                    // followed by that text in a left-to-right locale.
                    TextView textView24 = new TextView(languageActivity);
                    Set languageCodes = DisplayUtils.SUPPORTED_TAGS;
                    Context context = textView24.getContext();
                    // In a right-to-left locale the arrow flips to point right, to match the
                    // mirrored layout.
                    textView24.setText((DisplayUtils.isRtl(context) ? "▶" : "◀") + " ".concat(textView24.getContext().getString(R.string.back_back)));
                    textView24.setTextColor(-11906968);
                    textView24.setTextSize(12.0f);
                    textView24.setPadding(dimens2.dp(18), dimens2.dp(10), dimens2.dp(18), dimens2.dp(10));
                    // The back hint is the root's last child; the finished root is then added to
                    // the state's container.
                    linearLayout10.addView(textView24);
                    ((ViewGroup) languageSelectState.container).addView(linearLayout10);
                }
                // Read on every show, whether the root was just built or reused.
                float scale2 = DisplayUtils.getScale(languageActivity);
                float slideOffset3 = dimens2.getSlideOffset();
                // The panel width in dp, as the offset is (Dimens gives pixels): the sum is scaled below.
                float panelWidthF = dimens2.getPanelWidth() / scale2;
                // Both calls run on every show, after the root exists, so a reused root has its
                // layout and selection refreshed before it slides in.
                languageSelectState.applySettingsLayout();
                languageSelectState.refreshSelection();
                DecelerateInterpolator interpolator3 = ViewAnimations.DECELERATE;
                String transitionStyle3 = languageSelectState.transitionStyle;
                Float panelWidth3 = (float) dimens2.getPanelWidth();
                // The start offset is (offset + width / scale) * scale, which equals offset *
                // scale + panel width. With a scale of 2, an offset of 10 and a width of 600 px,
                // it is (10 + 300) * 2 = 620, a full panel width more than the other panels use.
                ViewAnimations.slideIn$default(linearLayout10, transitionStyle3, TransitionState.START, (slideOffset3 + panelWidthF) * scale2, panelWidth3, null, 96);
                return unit;
            case 10:
                ControllerProvider controllerProvider10 = mainActivity.controllerProvider;
                if (controllerProvider10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                    throw null;
                }
                LanguageSelectState languageSelectState3 = (LanguageSelectState) controllerProvider10.languagePanel;
                if (languageSelectState3 != null) {
                    // Only an existing language panel is hidden; otherwise Unit is returned at
                    // once.
                    languageSelectState3.hide();
                    return unit;
                }
                return unit;
            case 11:
                // Closes the player layer's panel with a fixed order of steps: disable, stop
                // playback, dismiss the context menu, clean up, launch a coroutine, attach once,
                // slide out, then reset the sidebar flag holder.
                HomePresenter homePresenter2 = mainActivity.panelCoord;
                if (homePresenter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("panelCoord");
                    throw null;
                }
                ControllerProvider controllerProvider11 = mainActivity.controllerProvider;
                if (controllerProvider11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                    throw null;
                }
                // May be null when no context menu has been created; it is then simply not
                // dismissed.
                ContextMenuController contextMenuController = (ContextMenuController) controllerProvider11.contextMenu;
                PanelLayer panelLayer = (PanelLayer) homePresenter2.playerPresenter;
                PlayerViewModel2 playerViewModel2 = panelLayer.viewModel;
                // disableAction runs only when enabledCheck reports true at this moment.
                if (((Boolean) panelLayer.enabledCheck.invoke()).booleanValue()) {
                    panelLayer.disableAction.invoke();
                }
                // Playback is stopped only when the UI state flow currently holds true; the value
                // is read synchronously from the StateFlow.
                if (((Boolean) playerViewModel2.playbackState.uiState.flow.stateFlow.getValue()).booleanValue()) {
                    playerViewModel2.playbackState.stopPlayback();
                }
                if (contextMenuController != null) {
                    contextMenuController.dismissMenu();
                }
                // Runs on every call, after the context menu has been dismissed.
                panelLayer.cleanupAction.invoke();
                // The returned job is not kept, so nothing here can cancel this coroutine later.
                CoroutineUtils.launch(panelLayer.scope, null, null, new PanelCoroutine(panelLayer, null, 1), 3);
                // attached is set before attachPanel runs, and even when panelHolder is null, so
                // this branch tries attachPanel at most once per layer.
                if (!panelLayer.attached) {
                    panelLayer.attached = true;
                    ControllerProvider controllerProvider12 = panelLayer.panelHolder;
                    if (controllerProvider12 != null) {
                        panelLayer.attachPanel(controllerProvider12);
                    }
                }
                ControllerProvider controllerProvider13 = panelLayer.panelHolder;
                if (controllerProvider13 != null) {
                    // Read as a LinearLayout; a null holder skips the slide-out entirely.
                    View linearLayout16 = (LinearLayout) controllerProvider13.root;
                    // 0 is View.VISIBLE: a panel that is not visible is not animated.
                    if (linearLayout16.getVisibility() == 0) {
                        // The slide-out starts from the current translation, so a panel still in
                        // mid-slide moves on from where it is, not from zero.
                        float translationX = linearLayout16.getTranslationX();
                        DecelerateInterpolator interpolator4 = ViewAnimations.DECELERATE;
                        String titleKey = panelLayer.accentStyle;
                        // Width of the channel panel in pixels, taken from the panel_channel_width
                        // dimension resource.
                        Float channelWidth = (float) panelLayer.dimensions.resources.getDimensionPixelSize(R.dimen.panel_channel_width);
                        // PanelLambda, built with index 4, the layer and the holder, is the final
                        // argument to slideOut.
                        PanelLambda panelLambda = new PanelLambda(panelLayer, 4, controllerProvider13);
                        ViewAnimations.slideOut(linearLayout16, titleKey, TransitionState.START, translationX, channelWidth, 160L, panelLambda);
                    }
                }
                // The sidebar presenter is cast to OsdFlagHolder; its pending flag is cleared and
                // its generation raised by one, so it differs from any value read before this
                // call.
                OsdFlagHolder debouncer = (OsdFlagHolder) homePresenter2.getSidebarPresenter();
                debouncer.pending = false;
                debouncer.generation++;
                return unit;
            case 12:
                ControllerProvider controllerProvider15 = mainActivity.controllerProvider;
                if (controllerProvider15 != null) {
                    // Getter branches return the stored field as is, which stays null until the
                    // matching show branch has created it.
                    return (ContextMenuController) controllerProvider15.contextMenu;
                }
                Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                throw null;
            case 13:
                ControllerProvider controllerProvider16 = mainActivity.controllerProvider;
                if (controllerProvider16 != null) {
                    // Reads the same field that the default branch returns.
                    return (ScreensaverController) controllerProvider16.modalDialog;
                }
                Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                throw null;
            case 14:
                RecordingListController recordingListController = mainActivity.epgFlowCoordinator;
                if (recordingListController != null) {
                    // Returns the coordinator's overlay; epgFlowCoordinator must be assigned, or
                    // the access throws.
                    return recordingListController.overlay;
                }
                Intrinsics.throwUninitializedPropertyAccessException("epgFlowCoordinator");
                throw null;
            case 15:
                RecordingStoragePickerController recordingStoragePickerController = mainActivity.recordingStoragePickerController;
                if (recordingStoragePickerController != null) {
                    // Returns the controller object itself, not a field of it.
                    return recordingStoragePickerController;
                }
                Intrinsics.throwUninitializedPropertyAccessException("recordingStoragePickerController");
                throw null;
            case 16:
                int i8 = MainActivity.REQUEST_CODE;
                // 0 is PackageManager.PERMISSION_GRANTED. With microphone access granted, voice
                // input starts at once; otherwise the permission request is launched and listening
                // does not start in this call.
                if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.RECORD_AUDIO") == 0) {
                    SearchInputCoordinator searchInputCoordinator = mainActivity.searchInputCoordinator;
                    if (searchInputCoordinator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchInputCoordinator");
                        throw null;
                    }
                    searchInputCoordinator.startListening(true);
                } else {
                    PermissionLauncher permissionLauncher = mainActivity.permissionLauncher;
                    // Registered launch: the launcher's key must have a request code in the
                    // registry before onLaunch can run.
                    ResultRegistry registry = permissionLauncher.registry;
                    LinkedHashMap keyToRequestCode = registry.keyToRequestCode;
                    ArrayList launchedKeys = registry.launchedKeys;
                    String key = permissionLauncher.key;
                    Object requestCode = keyToRequestCode.get(key);
                    ResultContract contract = permissionLauncher.contract;
                    if (requestCode != null) {
                        int intValue = ((Number) requestCode).intValue();
                        // The key is recorded as launched before onLaunch. If onLaunch throws, the
                        // key is removed again and the exception rethrown, so a failed launch does
                        // not stay listed.
                        launchedKeys.add(key);
                        try {
                            registry.onLaunch(intValue, contract);
                        } catch (Exception exception) {
                            launchedKeys.remove(key);
                            throw exception;
                        }
                    } else {
                        // With no request code, the launcher was never registered: the message
                        // pieces go to Errors.illegalState, and the branch then returns null.
                        Errors.illegalState("Attempting to launch an unregistered ActivityResultLauncher with contract ", contract,
                                " and input android.permission.RECORD_AUDIO. You must ensure the ActivityResultLauncher is registered before calling launch().");
                        unit = null;
                    }
                }
                return unit;
            case 17:
                ControllerProvider controllerProvider17 = mainActivity.controllerProvider;
                if (controllerProvider17 != null) {
                    return (SettingsPanelController) controllerProvider17.settingsController;
                }
                Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                throw null;
            case 18:
                PlaybackShellCoordinator playbackShellCoordinator = mainActivity.playbackShellCoordinator;
                if (playbackShellCoordinator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playbackShellCoordinator");
                    throw null;
                }
                HomePresenter homePresenter3 = playbackShellCoordinator.presenter;
                // osdController is read separately for each call, so either call is skipped on its
                // own if the field is null when read.
                OsdController osdController = ((ChannelViewModel) homePresenter3.listPresenter).osdController;
                if (osdController != null) {
                    // The current title is loaded first, then showEmptyInfo runs on the same
                    // controller field.
                    osdController.loadCurrentTitle();
                }
                OsdController osdController2 = ((ChannelViewModel) homePresenter3.listPresenter).osdController;
                if (osdController2 != null) {
                    osdController2.showEmptyInfo();
                    return unit;
                }
                return unit;
            case 19:
                ControllerProvider controllerProvider18 = mainActivity.controllerProvider;
                if (controllerProvider18 != null) {
                    // Returns the language panel, or null if branch 9 has not created it yet.
                    return (LanguageSelectState) controllerProvider18.languagePanel;
                }
                Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                throw null;
            case 20:
                ControllerProvider controllerProvider19 = mainActivity.controllerProvider;
                if (controllerProvider19 != null) {
                    return (MainMenuController) controllerProvider19.menu;
                }
                Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                throw null;
            case 21:
                ControllerProvider controllerProvider20 = mainActivity.controllerProvider;
                if (controllerProvider20 != null) {
                    return (ServerSelectorPanel) controllerProvider20.serverPanel;
                }
                Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                throw null;
            case 22:
                ControllerProvider controllerProvider21 = mainActivity.controllerProvider;
                if (controllerProvider21 != null) {
                    return (SortPanelController) controllerProvider21.sortPanel;
                }
                Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                throw null;
            case 23:
                ControllerProvider controllerProvider22 = mainActivity.controllerProvider;
                if (controllerProvider22 != null) {
                    return (SearchPanel) controllerProvider22.searchPanel;
                }
                Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                throw null;
            case 24:
                int i5 = MainActivity.REQUEST_CODE;
                // Ends the activity and returns Unit at once.
                mainActivity.finish();
                return unit;
            case 25:
                int i6 = MainActivity.REQUEST_CODE;
                // Passes the activity and the autoPlay flow's current value to resolveAutoPlay and
                // returns whatever that call returns.
                return mainActivity.getShellState().resolveAutoPlay(mainActivity, (Boolean) mainActivity.getShellState().autoPlayFlow.stateFlow.getValue());
            case 26:
                int i7 = MainActivity.REQUEST_CODE;
                // A snapshot of the current screen mode; later emissions of the flow do not change
                // the returned value.
                return (ScreenMode) mainActivity.getShellState().screenModeFlow.stateFlow.getValue();
            case 27:
                ControllerProvider controllerProvider23 = mainActivity.controllerProvider;
                if (controllerProvider23 != null) {
                    return (ContextMenuController) controllerProvider23.contextMenu;
                }
                Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                throw null;
            case 28:
                HomePresenter homePresenter4 = mainActivity.panelCoord;
                if (homePresenter4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("panelCoord");
                    throw null;
                }
                // Like branch 18 but only loads the current title, and reaches the OSD controller
                // through panelCoord instead of the playback shell coordinator.
                OsdController osdController3 = ((ChannelViewModel) homePresenter4.listPresenter).osdController;
                if (osdController3 != null) {
                    osdController3.loadCurrentTitle();
                    return unit;
                }
                return unit;
            default:
                ControllerProvider controllerProvider24 = mainActivity.controllerProvider;
                if (controllerProvider24 != null) {
                    // Same result as branch 13: the modalDialog field, cast to
                    // ScreensaverController, or null if it is unset.
                    return (ScreensaverController) controllerProvider24.modalDialog;
                }
                Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                throw null;
        }
    }
}
