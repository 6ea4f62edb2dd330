package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * The views of a channel row: its root, the title and the subtitle line.
 */
public final class ChannelRowBinding {
    public final View root;
    public final TextView title;
    public final View subtitle;

    public ChannelRowBinding(View root, TextView title, View subtitle) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
    }
}
