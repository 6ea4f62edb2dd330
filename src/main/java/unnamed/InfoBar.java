package unnamed;

import android.widget.LinearLayout;

/** The channel info bar over the video (ControllerProvider.infoBar): root is its LinearLayout card. */
public class InfoBar extends StyledPanel {
    public InfoBar(LinearLayout root) {
        this.root = root;
    }
}
