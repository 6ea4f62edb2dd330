package unnamed;

import android.view.View;

/**
 * The timer dialog over the player (OverlayKind.TimerConfirm). root is its view once made (null before); it shows while root is
 * visible. The areas that call it add the members they use.
 */
public class TimerState {
    public View root;
    /** Whether an existing timer is being edited (select saves) or a new one set (select starts). */
    public boolean editing;
    public TimerButton saveButton;
    public TimerButton startButton;

    public boolean isShowing() {
        return root != null && root.getVisibility() == View.VISIBLE;
    }
}
