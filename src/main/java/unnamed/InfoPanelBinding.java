package unnamed;

import android.widget.ScrollView;

/** The info panel's views that DispatchRunnable action 11 animates. */
public class InfoPanelBinding {
    public final ScrollView scrollView;

    public InfoPanelBinding(ScrollView scrollView) {
        this.scrollView = scrollView;
    }
}
