package unnamed;

import android.view.View;

/**
 * The views of a three-part list row (context-menu and server rows) in layout order. kind names
 * the layout it was bound from.
 */
public final class RowBinding4 {
    public final View root;
    public final View first;
    public final View second;
    public final View third;
    public final int kind;

    public RowBinding4(View root, View first, View second, View third, int kind) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }
}
