package unnamed;

import android.view.View;

/**
 * The choice between live and the archive over the player (OverlayKind.LiveChoice). root is its view once made (null before); it shows while root is
 * visible. The areas that call it add the members they use.
 */
public class LiveChoiceDialog {
    public View root;

    public boolean isShowing() {
        return root != null && root.getVisibility() == View.VISIBLE;
    }
}
