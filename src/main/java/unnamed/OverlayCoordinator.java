package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.example.teamplayer.MainActivity;

import java.util.ArrayDeque;

/**
 * The overlay screens shown in the activity's overlay container (MainActivity.overlayCoord): the
 * parental PIN panel (settingsPanel, built on first use), the screen to open once it closes
 * (pendingRequest), the overlay screens opened (backStack) and the style names panels are given
 * (header: theme, footer: accent). Screens are opened through navigator. The areas that call it
 * add the members they use.
 */
public class OverlayCoordinator {
    public final MainActivity activity;
    public final ViewGroup container;
    public final NavigationController navigator;
    public String header;
    public String footer;
    public OverlayRequest pendingRequest;
    public PinPanel settingsPanel;
    public final ArrayDeque<ScreenMode> backStack = new ArrayDeque<>();
    /** The overlay screen shown, and the one it was opened from. */
    public ScreenMode current;
    public ScreenMode previous;

    public OverlayCoordinator(MainActivity activity, ViewGroup container, NavigationController navigator,
            String header, String footer) {
        this.activity = activity;
        this.container = container;
        this.navigator = navigator;
        this.header = header;
        this.footer = footer;
    }

    /** Shows the overlay screen to over from: the container comes up and the navigation moves to it. */
    public void transition(ScreenMode to, ScreenMode from) {
        previous = from;
        current = to;
        container.setVisibility(View.VISIBLE);
        navigator.navigateTo(to);
    }

    /**
     * The PIN panel closed, its entry accepted (PopupAction kind 7) or cancelled (OverlayCallback
     * kind 2): it is hidden and taken off the back stack (the container with it once no overlay
     * is left), and the pending request's screen opens once accepted (else the screen the panel was
     * opened from).
     */
    public void onPinClosed(boolean accepted) {
        PinPanel panel = settingsPanel;
        if (panel != null) {
            panel.dismiss();
        }
        if (backStack.peek() == ScreenMode.ParentalPin) {
            backStack.pop();
        }
        if (backStack.isEmpty()) {
            container.setVisibility(View.GONE);
        }
        OverlayRequest request = pendingRequest;
        pendingRequest = null;
        ScreenMode next = accepted && request != null ? request.screen : previous;
        current = next;
        if (next != null) {
            navigator.navigateTo(next);
        }
    }

    // ---- The overlays the interface settings restyle (UiStateUpdater) ----

    /** The channel info, zap, audio and notice overlays and the side panel; each null until made. */
    public StyledOverlay channelInfoOverlay;
    public StyledOverlay zapOverlay;
    public StyledOverlay audioOverlay;
    public StyledOverlay noticeOverlay;
    public SidePanel sidePanel;
}
