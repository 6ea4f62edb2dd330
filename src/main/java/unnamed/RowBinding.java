package unnamed;

import android.view.View;

/**
 * The views of a two-part list row (sort-profile and value-pick rows): root, indicator and label.
 * kind names the layout it was bound from.
 */
public final class RowBinding {
    public final View root;
    public final View indicator;
    public final View label;
    public final int kind;

    public RowBinding(View root, View indicator, View label, int kind) {
        this.root = root;
        this.indicator = indicator;
        this.label = label;
        this.kind = kind;
    }
}
