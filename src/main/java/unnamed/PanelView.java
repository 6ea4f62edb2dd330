package unnamed;

import android.view.View;

/** A panel's inflated views; root is the panel's top view. */
public class PanelView {
    public final View root;

    public PanelView(View root) {
        this.root = root;
    }
}
