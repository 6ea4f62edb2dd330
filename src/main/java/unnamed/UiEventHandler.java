/*
 * Collects events from one of four Kotlin flows and turns them into UI actions on the main
 * activity, choosing the flow by kind. Kind 0 closes the active server-selector panel, 1 reacts to
 * a server change or a session end, 2 shows, fires or cancels a timer overlay, and any other kind
 * reports a reached timer limit. Each branch reaches the activity through owner.second as a
 * KeyEventHandler and gets its strings through owner.extra or owner.third. Handled events return
 * Unit. For kinds 1 and 2, an unmatched event type goes to Checks.unreachable, followed by return
 * null.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.teamplayer.MainActivity;
import com.example.teamplayer.R;

import java.util.Iterator;

public final class UiEventHandler implements FlowCollector {
    // Selects which event stream this collector handles.
    public final int kind;
    /**
     * Supplies the key handler in second and the string-lookup callbacks in extra and third.
     */
    public final TaskRouter owner;

    public UiEventHandler(
            TaskRouter launchContext,
            int index) {
        this.kind = index;
        this.owner = launchContext;
    }

    @Override // unnamed.xh0
    public final Object emit(Object value, Continuation continuation) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        TaskRouter owner = this.owner;
        switch (kind) {
            case 0: {
                // controllerProvider is a Kotlin lateinit property. Reading it before it is set
                // raises UninitializedPropertyAccessException, and the throw null after that call
                // only satisfies the compiler.
                ControllerProvider provider = ((KeyEventHandler) owner.second).activity.controllerProvider;
                if (provider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controllerProvider");
                    throw null;
                }
                // A null activePanel means no panel is open, so the event changes nothing.
                ServerSelectorPanel panel = (ServerSelectorPanel) provider.activePanel;
                if (panel != null) {
                    panel.close();
                }
                return unit;
            }
            case 1: {
                // Kind 1 values are cast to AppEvent, so a value of another type throws
                // ClassCastException here.
                AppEvent event = (AppEvent) value;
                if (event instanceof ServerChangedEvent) {
                    KeyEventHandler handler = (KeyEventHandler) owner.second;
                    // The resource id is boxed and passed to the string lookup in owner.extra, and
                    // the result is shown as a long toast.
                    String message = (String) ((UiStateUpdater) owner.extra).invoke(new Integer(R.string.toast_server_changed));
                    Toast.makeText(handler.activity, message, Toast.LENGTH_LONG).show();
                    PlaylistSyncManager shellStore = ((KeyEventHandler) owner.second).activity.getShellState().shellStore;
                    // After a server change, the playlist store is refreshed through a new
                    // coroutine bound to that store.
                    shellStore.refresh(new PlaylistRefreshCoroutine(shellStore, null));
                } else if (event instanceof SessionEndedEvent) {
                    // A session end shows its toast first and then clears all shell state.
                    KeyEventHandler handler = (KeyEventHandler) owner.second;
                    String message = (String) ((UiStateUpdater) owner.extra).invoke(new Integer(R.string.toast_session_ended));
                    Toast.makeText(handler.activity, message, Toast.LENGTH_LONG).show();
                    ((KeyEventHandler) owner.second).activity.getShellState().clearAllState();
                } else {
                    Checks.unreachable();
                    return null;
                }
                return unit;
            }
            case 2: {
                TimerEvent timerEvent = (TimerEvent) value;
                if (timerEvent instanceof TimerUpcomingEvent) {
                    KeyEventHandler handler = (KeyEventHandler) owner.second;
                    TimerEntry entry = ((TimerUpcomingEvent) timerEvent).entry;
                    TimerUiController timerUiCtrl = handler.activity.timerUiCtrl;
                    if (timerUiCtrl == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("timerUiCtrl");
                        throw null;
                    }
                    TimerConfig overlay = (TimerConfig) timerUiCtrl.timerOverlay;
                    // The overlay is built once per TimerUiController and cached in timerOverlay.
                    // Later upcoming events reuse it and only rebind it.
                    if (overlay == null) {
                        overlay = new TimerConfig((FrameLayout) timerUiCtrl.container, (CoroutineScope) timerUiCtrl.scope);
                        String primary = (String) timerUiCtrl.theme;
                        overlay.primaryLabel = primary;
                        LinearLayout panelView = (LinearLayout) overlay.panelView;
                        // When the new overlay already has a panel view, each label change
                        // re-renders it with the same background color that the panel uses.
                        if (panelView != null) {
                            ProxyBrand.render(panelView, primary, (String) overlay.secondaryLabel, -434627544);
                        }
                        String secondary = (String) timerUiCtrl.accent;
                        overlay.secondaryLabel = secondary;
                        LinearLayout updatedView = (LinearLayout) overlay.panelView;
                        if (updatedView != null) {
                            ProxyBrand.render(updatedView, (String) overlay.primaryLabel, secondary, -434627544);
                        }
                        timerUiCtrl.timerOverlay = overlay;
                    }
                    // A new close action is installed on each upcoming event, so it refers to the
                    // current controller and overlay.
                    overlay.closeAction = new CallbackAction(timerUiCtrl, 16, overlay);
                    overlay.active = true;
                    // The panel is created lazily on its first showing and added to the container.
                    // It starts GONE (visibility 8), and the fade-in below reveals it.
                    if ((LinearLayout) overlay.panelView == null) {
                        FrameLayout container = (FrameLayout) overlay.container;
                        LinearLayout layout = new LinearLayout(container.getContext());
                        layout.setOrientation(1);
                        layout.setGravity(17);
                        layout.setPadding(overlay.dp(24), overlay.dp(12), overlay.dp(24), overlay.dp(12));
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setCornerRadius(overlay.dp(10));
                        drawable.setColor(-434627544);
                        layout.setBackground(drawable);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                        // Gravity 81 combines bottom and horizontal center, and the 60 dp bottom
                        // margin lifts the panel off the screen edge.
                        params.gravity = 81;
                        params.bottomMargin = overlay.dp(60);
                        layout.setLayoutParams(params);
                        layout.setVisibility(8);
                        TextView titleView = new TextView(container.getContext());
                        titleView.setTextSize(15.0F);
                        titleView.setTextColor(-1249548);
                        titleView.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
                        titleView.setGravity(17);
                        overlay.titleView = titleView;
                        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
                        titleParams.bottomMargin = overlay.dp(4);
                        layout.addView(titleView, titleParams);
                        TextView subtitleView = new TextView(container.getContext());
                        subtitleView.setTextSize(13.0F);
                        subtitleView.setTextColor(-7827292);
                        subtitleView.setGravity(17);
                        overlay.subtitleView = subtitleView;
                        // Wrapped like the title, so the panel is as wide as the longer line.
                        subtitleView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                        layout.addView(subtitleView);
                        container.addView(layout);
                        overlay.panelView = layout;
                    }

                    // The entry is bound before the panel is re-rendered with both labels and
                    // faded in.
                    overlay.bind(entry);
                    LinearLayout shownView = (LinearLayout) overlay.panelView;
                    if (shownView != null) {
                        ProxyBrand.render(shownView, (String) overlay.primaryLabel, (String) overlay.secondaryLabel, -434627544);
                    }

                    LinearLayout animatedView = (LinearLayout) overlay.panelView;
                    if (animatedView != null) {
                        ViewAnimations.fadeIn(animatedView, 4);
                    }

                    // Any hide job left from an earlier event is cancelled first, so at most one
                    // job held in hideJob is active for this overlay.
                    Job previousJob = overlay.hideJob;
                    if (previousJob != null) {
                        previousJob.cancel(null);
                    }

                    // The new job runs in the overlay's scope with the entry and the overlay. It
                    // is stored so that the next upcoming event can cancel it.
                    overlay.hideJob = CoroutineUtils.launch((CoroutineScope) overlay.scope, null, null, new ChannelSelector(entry, overlay, null, 23), 3);
                    return unit;
                } else if (timerEvent instanceof TimerFiredEvent) {
                    KeyEventHandler handler = (KeyEventHandler) owner.second;
                    TimerEntry entry = ((TimerFiredEvent) timerEvent).entry;
                    TimerUiController timerUiCtrl = handler.activity.timerUiCtrl;
                    if (timerUiCtrl == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("timerUiCtrl");
                        throw null;
                    }
                    PlayerViewModel2 viewModel = (PlayerViewModel2) timerUiCtrl.viewModel;
                    // Any upcoming-timer overlay still showing is dismissed before the switch.
                    TimerConfig overlay = (TimerConfig) timerUiCtrl.timerOverlay;
                    if (overlay != null) {
                        overlay.dismiss();
                    }

                    // The first channel in the current list whose guide id matches entry.channelId by
                    // xt0.b is used. The break stops at that first match.
                    Iterator iterator = ((Iterable) viewModel.channelSource.state.flow.getValue()).iterator();
                    ProgramInfo2 match = null;
                    while (iterator.hasNext()) {
                        ProgramInfo2 candidate = (ProgramInfo2) iterator.next();
                        if (Intrinsics.areEqual(candidate.getGuideId(), entry.channelId)) {
                            match = candidate;
                            break;
                        }
                    }

                    // If no channel matches, nothing is switched and no toast is shown, but the
                    // timer refresh below still runs.
                    if (match != null) {
                        // In a panel screen mode, the screen is first set to Video and then the
                        // channel is selected.
                        if (PanelTypeRules.isPanelMode((ScreenMode) viewModel.screenModeState.flow.getValue())) {
                            ((SortCallbacks) timerUiCtrl.modeSwitcher).setMode(ScreenMode.Video);
                        }

                        viewModel.selectChannel(match);
                        // The toast text comes from the strings callback, which is given the
                        // resource id and the channel name.
                        Toast.makeText((MainActivity) timerUiCtrl.activity, (CharSequence) ((ActionCallback) timerUiCtrl.strings).invoke(Integer.valueOf(R.string.timer_switching), match.name), Toast.LENGTH_SHORT).show();
                    }

                    // The coordinator is told about the fired timer by its id, in the
                    // coordinator's own scope, whether or not a channel matched.
                    TimerCoordinator coordinator = viewModel.timerCoordinator;
                    long timerId = entry.id;
                    CoroutineUtils.launch((CoroutineScopeHolder) coordinator.getScope(), null, null, new TimerRefreshCoroutine(coordinator, timerId, null), 3);
                    return unit;
                } else if (timerEvent instanceof TimerCancelEvent) {
                    TransientOverlayCoordinator coordinator = ((KeyEventHandler) owner.second).activity.transientOverlayCoordinator;
                    if (coordinator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("transientOverlayCoordinator");
                        throw null;
                    }
                    // Cancellation only dismisses the overlay the coordinator's holder currently
                    // has, and does nothing when it holds none.
                    TimerConfig overlay = (TimerConfig) ((ScreenStateHolder) coordinator.overlayHolder).current();
                    if (overlay != null) {
                        overlay.dismiss();
                    }
                    return unit;
                } else {
                    Checks.unreachable();
                    return null;
                }
            }
            default: {
                TimerLimitEvent limitEvent = (TimerLimitEvent) value;
                // Below the limit nothing is shown. Unknown limit events are ignored in the same
                // way and are not sent to Checks.unreachable.
                if (limitEvent instanceof TimerUnderLimit) {
                    return unit;
                } else if (limitEvent instanceof TimerAtLimit) {
                    KeyEventHandler handler = (KeyEventHandler) owner.second;
                    // The limit message is formatted with the constant 10 through owner.third and
                    // shown as a short toast.
                    String message = (String) ((ActionCallback) owner.third).invoke(new Integer(R.string.timer_max_reached), new Integer(10));
                    Toast.makeText(handler.activity, message, Toast.LENGTH_SHORT).show();
                    return unit;
                } else {
                    return unit;
                }
            }
        }
    }
}
