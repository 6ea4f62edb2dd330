package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Axis queries on a layout manager's children (RecyclerView's OrientationHelper, whose constructor
 * is private, so it can't be extended): ViewBoundsHelper answers them for one orientation.
 * rect is scratch space for the transformed bounds.
 */
public abstract class AxisHelper {
    public final RecyclerView.LayoutManager layoutManager;
    public final Rect rect = new Rect();

    protected AxisHelper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract int decoratedStart(View view);

    public abstract int decoratedEnd(View view);

    public abstract int transformedStart(View view);

    public abstract int transformedEnd(View view);

    public abstract int decoratedSize(View view);

    public abstract int decoratedSizeInOther(View view);

    public abstract int startAfterPadding();

    public abstract int endAfterPadding();

    public abstract int end();

    public abstract int endPadding();

    public abstract int totalSpace();

    public abstract int primaryBound();

    public abstract int secondaryBound();

    public abstract void offsetChildren(int amount);
}
