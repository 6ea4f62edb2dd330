package unnamed;

import android.view.View;

/**
 * The timer dialog over the player (OverlayKind.TimerConfirm). root is its view once made (null before); it shows while root is
 * visible. The areas that call it add the members they use.
 */
public class TimerState {
    public View root;

    public boolean isShowing() {
        return root != null && root.getVisibility() == View.VISIBLE;
    }
}
