package unnamed;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/** A list panel's views: its root and its list. */
public class ListPanelBinding {
    public final LinearLayout root;
    public final RecyclerView list;

    public ListPanelBinding(LinearLayout root, RecyclerView list, int kind) {
        this.root = root;
        this.list = list;
    }
}
