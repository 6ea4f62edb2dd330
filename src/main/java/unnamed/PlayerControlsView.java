package unnamed;

import android.view.View;
import android.widget.TextView;

/** The player controls' views: the bar (root) and the title of what plays. */
public class PlayerControlsView extends PanelView {
    public final TextView titleView;

    public PlayerControlsView(View root, TextView titleView) {
        super(root);
        this.titleView = titleView;
    }
}
