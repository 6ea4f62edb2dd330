package unnamed;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of a list panel: its root layout and its list. kind tells the panels apart (0 the
 * categories panel, 2 the sort-profile panel).
 */
public final class PanelBinding {
    public final LinearLayout root;
    public final RecyclerView list;
    public final int kind;

    public PanelBinding(LinearLayout root, RecyclerView list, int kind) {
        this.root = root;
        this.list = list;
        this.kind = kind;
    }
}
