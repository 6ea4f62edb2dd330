/*
 * RecyclerView layout params with one extra mutable AnchorInfo field, which starts null. Each
 * constructor forwards to the matching RecyclerView.LayoutParams constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class PanelLayoutParams extends RecyclerView.LayoutParams {
    public AnchorInfo anchor;

    public PanelLayoutParams(int width, int height) {
        super(width, height);
    }

    public PanelLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public PanelLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public PanelLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
