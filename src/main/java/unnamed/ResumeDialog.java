package unnamed;

import android.view.View;

/**
 * The resume dialog over the player (OverlayKind.Resume): continue an archived programme or start over. root is its view once made (null before); it shows while root is
 * visible. The areas that call it add the members they use.
 */
public class ResumeDialog extends FocusState {
    public View root;

    public boolean isShowing() {
        return root != null && root.getVisibility() == View.VISIBLE;
    }

    // The dialog's views as ResumeViews builds them (PanelStateCollector fills them).
    public android.widget.TextView title;
    public android.widget.TextView time;
    public View extra;
    public android.widget.TextView continueButton;
    public android.widget.TextView startOverButton;
}
