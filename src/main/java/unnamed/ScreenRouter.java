package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.example.teamplayer.MainActivity;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

/**
 * The full-screen overlays over the shell (login, onboarding, help, the parental PIN, the update
 * popup), all in one container: the panel projection opens them by the navigation state's overlay
 * and tears them all down when it has none. current is the overlay shown and the screen it returns
 * to; tracker records the screens the PIN was asked on; pendingRequest is what to open once the
 * PIN is entered; submitCode takes a login code (set by the login's owner).
 */
public final class ScreenRouter {
    public final MainActivity activity;
    public final ViewGroup container;
    public String primaryStyle = "flat";
    public String secondaryStyle = "semi";
    public final ScreenHistory tracker = new ScreenHistory();
    public final PlayerViewModel2 model;
    public final CoroutineScope scope;
    public final Dimens dimensions;
    public final NavigationController navigator;

    /** When the overlay shown was opened (uptime ms); 0 for login and after a teardown. */
    public long openedAt;
    public LoginPanel loginPanel;
    public PopupController updatePopup;
    public OnboardingPanel onboarding;
    public HelpPanel helpPanel;
    public PinPanel pinPanel;
    /** The container's clear posted after a teardown. */
    public DeferredAction pendingClear;
    public OverlayRequest pendingRequest;
    public OverlayEntry current;
    public Function1<String, ?> submitCode;
    /** An action waiting for the PIN (ActionDeps.showPinVerifyForAction): it runs when the PIN is accepted. */
    public VerifyAction pendingAction;

    public ScreenRouter(MainActivity activity, ViewGroup container, PlayerViewModel2 model, CoroutineScope scope,
            Dimens dimensions, NavigationController navigator) {
        this.activity = activity;
        this.container = container;
        this.model = model;
        this.scope = scope;
        this.dimensions = dimensions;
        this.navigator = navigator;
    }

    /** Drops a container clear still to come. */
    public void cancelPendingClear() {
        if (pendingClear != null) {
            container.removeCallbacks(pendingClear);
            pendingClear = null;
        }
    }

    /** Empties and hides the container (DeferredAction 22, after a teardown). */
    public void clearContainer() {
        pendingClear = null;
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }

    /** screen's overlay becomes the current one (back: where it returns to); the container shows. */
    public void show(ScreenMode screen, ScreenMode back) {
        cancelPendingClear();
        current = new OverlayEntry(screen, back);
        openedAt = SystemClock.uptimeMillis();
        container.setVisibility(View.VISIBLE);
    }

    /** The update popup, the overlay of the Update screen (with no way back for a mandatory update). */
    public void showFallback() {
        show(ScreenMode.Update, ScreenMode.Video);
        if (updatePopup == null) {
            PopupController popup = new PopupController(activity, container);
            popup.setPrimaryStyle(primaryStyle);
            popup.setSecondaryStyle(secondaryStyle);
            updatePopup = popup;
        }
        VersionInfo update = model.availableUpdate.getValue();
        updatePopup.mandatory = update != null && update.mandatory;
        updatePopup.attach(updatePopup.requireBinding().root);
        updatePopup.show();
    }

    /** The PIN was entered: the screen asked for opens, else the one before the PIN. */
    public void onPinAccepted() {
        VerifyAction action = pendingAction;
        if (action != null) {
            pendingAction = null;
            if (pinPanel != null) {
                pinPanel.dismiss(null);
            }
            action.onSuccess.invoke();
            navigator.navigateTo(action.returnLayer);
            return;
        }
        OverlayRequest request = pendingRequest;
        pendingRequest = null;
        if (pinPanel != null) {
            pinPanel.dismiss(null);
        }
        ScreenMode next = request != null && request.screen != null ? request.screen
                : current != null && current.back != null ? current.back : ScreenMode.Video;
        navigator.navigateTo(next);
    }

    /** The overlay shown is left for the screen it returns to (the video when none). */
    public void leave() {
        pendingRequest = null;
        navigator.navigateTo(current != null && current.back != null ? current.back : ScreenMode.Video);
    }
}
