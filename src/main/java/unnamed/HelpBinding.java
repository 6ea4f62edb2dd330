package unnamed;

import android.widget.ScrollView;
import android.widget.TextView;

/** The help overlay's views: its scrolling root and the text. */
public final class HelpBinding {
    public final ScrollView root;
    public final TextView text;

    public HelpBinding(ScrollView root, TextView text) {
        this.root = root;
        this.text = text;
    }
}
