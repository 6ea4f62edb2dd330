/*
 * Answers axis-relative layout questions for a RecyclerView LayoutManager. Orientation 0 maps
 * every query to horizontal edges, widths, horizontal padding and the width measure mode; any
 * other value maps to the vertical counterparts. Callers can thus measure positions, sizes and
 * free space along the main axis or across it without branching on orientation themselves. Child
 * measurements include both decoration insets and layout margins, and the transformed bounds are
 * written into the inherited rect.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewBoundsHelper extends AxisHelper {
    /**
     * 0 selects the horizontal axis; every other value, not just 1, is treated as vertical.
     */
    public final int orientation;

    public ViewBoundsHelper(final RecyclerView.LayoutManager layoutManager, final int orientation) {
        super(layoutManager);
        this.orientation = orientation;
    }

    @Override
    public final int decoratedEnd(final View view) {
        // Adds the right or bottom decoration inset and margin to the view's edge. Example: right
        // edge 300, decoration 8 and margin 12 give 320.
        switch (orientation) {
            default: {
                final RecyclerView.LayoutParams baseLayoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
                ((RecyclerView.LayoutManager)layoutManager).getClass();
                return view.getBottom() + ((RecyclerView.LayoutManager)layoutManager).getBottomDecorationHeight(view) + ((ViewGroup.MarginLayoutParams)baseLayoutParams).bottomMargin;
            }
            case 0: {
                final RecyclerView.LayoutParams baseLayoutParams2 = (RecyclerView.LayoutParams)view.getLayoutParams();
                ((RecyclerView.LayoutManager)layoutManager).getClass();
                return view.getRight() + ((RecyclerView.LayoutManager)layoutManager).getRightDecorationWidth(view) + ((ViewGroup.MarginLayoutParams)baseLayoutParams2).rightMargin;
            }
        }
    }

    @Override
    public final int decoratedSize(final View view) {
        // Main-axis size spans both decoration insets, through the decorated measured size, and
        // both margins. Example: decorated width 200 with margins 10 and 6 gives 216.
        switch (orientation) {
            default: {
                final RecyclerView.LayoutParams baseLayoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
                ((RecyclerView.LayoutManager)layoutManager).getClass();
                return ((RecyclerView.LayoutManager)layoutManager).getDecoratedMeasuredHeight(view) + ((ViewGroup.MarginLayoutParams)baseLayoutParams).topMargin + ((ViewGroup.MarginLayoutParams)baseLayoutParams).bottomMargin;
            }
            case 0: {
                final RecyclerView.LayoutParams baseLayoutParams2 = (RecyclerView.LayoutParams)view.getLayoutParams();
                ((RecyclerView.LayoutManager)layoutManager).getClass();
                return ((RecyclerView.LayoutManager)layoutManager).getDecoratedMeasuredWidth(view) + ((ViewGroup.MarginLayoutParams)baseLayoutParams2).leftMargin + ((ViewGroup.MarginLayoutParams)baseLayoutParams2).rightMargin;
            }
        }
    }

    @Override
    public final int decoratedSizeInOther(final View view) {
        // The same measure taken across the axis: height for horizontal, width for vertical.
        switch (orientation) {
            default: {
                final RecyclerView.LayoutParams baseLayoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
                ((RecyclerView.LayoutManager)layoutManager).getClass();
                return ((RecyclerView.LayoutManager)layoutManager).getDecoratedMeasuredWidth(view) + ((ViewGroup.MarginLayoutParams)baseLayoutParams).leftMargin + ((ViewGroup.MarginLayoutParams)baseLayoutParams).rightMargin;
            }
            case 0: {
                final RecyclerView.LayoutParams baseLayoutParams2 = (RecyclerView.LayoutParams)view.getLayoutParams();
                ((RecyclerView.LayoutManager)layoutManager).getClass();
                return ((RecyclerView.LayoutManager)layoutManager).getDecoratedMeasuredHeight(view) + ((ViewGroup.MarginLayoutParams)baseLayoutParams2).topMargin + ((ViewGroup.MarginLayoutParams)baseLayoutParams2).bottomMargin;
            }
        }
    }

    @Override
    public final int decoratedStart(final View view) {
        // Subtracts the left or top decoration inset and margin from the view's edge, the mirror
        // of decoratedEnd.
        switch (orientation) {
            default: {
                final RecyclerView.LayoutParams baseLayoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
                ((RecyclerView.LayoutManager)layoutManager).getClass();
                return view.getTop() - ((RecyclerView.LayoutManager)layoutManager).getTopDecorationHeight(view) - ((ViewGroup.MarginLayoutParams)baseLayoutParams).topMargin;
            }
            case 0: {
                final RecyclerView.LayoutParams baseLayoutParams2 = (RecyclerView.LayoutParams)view.getLayoutParams();
                ((RecyclerView.LayoutManager)layoutManager).getClass();
                return view.getLeft() - ((RecyclerView.LayoutManager)layoutManager).getLeftDecorationWidth(view) - ((ViewGroup.MarginLayoutParams)baseLayoutParams2).leftMargin;
            }
        }
    }

    @Override
    public final int end() {
        // Full width or height of the LayoutManager, padding included.
        switch (orientation) {
            default: {
                return ((RecyclerView.LayoutManager)layoutManager).getHeight();
            }
            case 0: {
                return ((RecyclerView.LayoutManager)layoutManager).getWidth();
            }
        }
    }

    @Override
    public final int endAfterPadding() {
        // Position where content must end, measured from the start edge. Example: width 1080 with
        // right padding 16 gives 1064.
        int totalWidth;
        int paddingRight;
        switch (orientation) {
            default: {
                totalWidth = ((RecyclerView.LayoutManager)layoutManager).getHeight();
                paddingRight = ((RecyclerView.LayoutManager)layoutManager).getPaddingBottom();
                break;
            }
            case 0: {
                totalWidth = ((RecyclerView.LayoutManager)layoutManager).getWidth();
                paddingRight = ((RecyclerView.LayoutManager)layoutManager).getPaddingRight();
                break;
            }
        }
        return totalWidth - paddingRight;
    }

    @Override
    public final int endPadding() {
        // Padding on the end side only.
        switch (orientation) {
            default: {
                return ((RecyclerView.LayoutManager)layoutManager).getPaddingBottom();
            }
            case 0: {
                return ((RecyclerView.LayoutManager)layoutManager).getPaddingRight();
            }
        }
    }

    @Override
    public final int primaryBound() {
        // Returns the measure-spec mode of the main axis rather than a size; secondaryBound gives
        // the mode across the axis.
        switch (orientation) {
            default: {
                return ((RecyclerView.LayoutManager)layoutManager).getHeightMode();
            }
            case 0: {
                return ((RecyclerView.LayoutManager)layoutManager).getWidthMode();
            }
        }
    }

    @Override
    public final int secondaryBound() {
        switch (orientation) {
            default: {
                return ((RecyclerView.LayoutManager)layoutManager).getWidthMode();
            }
            case 0: {
                return ((RecyclerView.LayoutManager)layoutManager).getHeightMode();
            }
        }
    }

    @Override
    public final int startAfterPadding() {
        // Start padding, which is also the first usable position along the axis.
        switch (orientation) {
            default: {
                return ((RecyclerView.LayoutManager)layoutManager).getPaddingTop();
            }
            case 0: {
                return ((RecyclerView.LayoutManager)layoutManager).getPaddingLeft();
            }
        }
    }

    @Override
    public final int totalSpace() {
        // Space left for children after both paddings. Example: width 1080, left padding 24 and
        // right padding 16 give 1040, while endAfterPadding gives 1064.
        int totalWidth;
        int paddingRight;
        switch (orientation) {
            default: {
                totalWidth = ((RecyclerView.LayoutManager)layoutManager).getHeight() - ((RecyclerView.LayoutManager)layoutManager).getPaddingTop();
                paddingRight = ((RecyclerView.LayoutManager)layoutManager).getPaddingBottom();
                break;
            }
            case 0: {
                totalWidth = ((RecyclerView.LayoutManager)layoutManager).getWidth() - ((RecyclerView.LayoutManager)layoutManager).getPaddingLeft();
                paddingRight = ((RecyclerView.LayoutManager)layoutManager).getPaddingRight();
                break;
            }
        }
        return totalWidth - paddingRight;
    }

    @Override
    public final int transformedEnd(final View view) {
        // Fills the inherited rect with the view's transformed bounding box, decoration insets
        // included, and reads its far edge; each call overwrites the previous result in that rect.
        switch (orientation) {
            default: {
                final Rect rect = (Rect)this.rect;
                ((RecyclerView.LayoutManager)layoutManager).getTransformedBoundingBox(view, true, rect);
                return rect.bottom;
            }
            case 0: {
                final Rect rect2 = (Rect)this.rect;
                ((RecyclerView.LayoutManager)layoutManager).getTransformedBoundingBox(view, true, rect2);
                return rect2.right;
            }
        }
    }

    @Override
    public final int transformedStart(final View view) {
        // Uses the same rect and reads the near edge, so a caller needing both edges must read one
        // value before making the next call.
        switch (orientation) {
            default: {
                final Rect rect = (Rect)this.rect;
                ((RecyclerView.LayoutManager)layoutManager).getTransformedBoundingBox(view, true, rect);
                return rect.top;
            }
            case 0: {
                final Rect rect2 = (Rect)this.rect;
                ((RecyclerView.LayoutManager)layoutManager).getTransformedBoundingBox(view, true, rect2);
                return rect2.left;
            }
        }
    }

    @Override
    public final void offsetChildren(final int n) {
        // Shifts every child by n pixels along the main axis; a negative n moves them toward the
        // start.
        switch (orientation) {
            default: {
                ((RecyclerView.LayoutManager)layoutManager).offsetChildrenVertical(n);
                return;
            }
            case 0: {
                ((RecyclerView.LayoutManager)layoutManager).offsetChildrenHorizontal(n);
                return;
            }
        }
    }
}
