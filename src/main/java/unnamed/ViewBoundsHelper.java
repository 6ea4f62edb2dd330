package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Maps axis queries onto the layout manager. Orientation 0 uses the horizontal axis (left, right,
 * width); any other value uses the vertical axis.
 */
public final class ViewBoundsHelper extends AxisHelper {
    public final int orientation;

    public ViewBoundsHelper(final BaseLayoutManager layoutManager, final int orientation) {
        this.orientation = orientation;
        super(layoutManager);
    }

    @Override
    public final int decoratedEnd(final View view) {
        switch (orientation) {
            default: {
                final BaseLayoutParams baseLayoutParams = (BaseLayoutParams)view.getLayoutParams();
                ((BaseLayoutManager)layoutManager).getClass();
                // The end is the view edge plus decoration inset plus margin. For example, bottom
                // 100, inset 4 and margin 8 give 112.
                return view.getBottom() + ((BaseLayoutParams)view.getLayoutParams()).insets.bottom + ((ViewGroup.MarginLayoutParams)baseLayoutParams).bottomMargin;
            }
            case 0: {
                final BaseLayoutParams baseLayoutParams2 = (BaseLayoutParams)view.getLayoutParams();
                ((BaseLayoutManager)layoutManager).getClass();
                return view.getRight() + ((BaseLayoutParams)view.getLayoutParams()).insets.right + ((ViewGroup.MarginLayoutParams)baseLayoutParams2).rightMargin;
            }
        }
    }

    @Override
    public final int decoratedSize(final View view) {
        switch (orientation) {
            default: {
                final BaseLayoutParams baseLayoutParams = (BaseLayoutParams)view.getLayoutParams();
                ((BaseLayoutManager)layoutManager).getClass();
                // The size is the decorated measurement plus the margins on both sides of the
                // axis.
                return BaseLayoutManager.getDecoratedMeasurementHeight(view) + ((ViewGroup.MarginLayoutParams)baseLayoutParams).topMargin + ((ViewGroup.MarginLayoutParams)baseLayoutParams).bottomMargin;
            }
            case 0: {
                final BaseLayoutParams baseLayoutParams2 = (BaseLayoutParams)view.getLayoutParams();
                ((BaseLayoutManager)layoutManager).getClass();
                return BaseLayoutManager.getDecoratedMeasurementWidth(view) + ((ViewGroup.MarginLayoutParams)baseLayoutParams2).leftMargin + ((ViewGroup.MarginLayoutParams)baseLayoutParams2).rightMargin;
            }
        }
    }

    @Override
    public final int decoratedSizeInOther(final View view) {
        switch (orientation) {
            default: {
                final BaseLayoutParams baseLayoutParams = (BaseLayoutParams)view.getLayoutParams();
                ((BaseLayoutManager)layoutManager).getClass();
                return BaseLayoutManager.getDecoratedMeasurementWidth(view) + ((ViewGroup.MarginLayoutParams)baseLayoutParams).leftMargin + ((ViewGroup.MarginLayoutParams)baseLayoutParams).rightMargin;
            }
            case 0: {
                final BaseLayoutParams baseLayoutParams2 = (BaseLayoutParams)view.getLayoutParams();
                ((BaseLayoutManager)layoutManager).getClass();
                return BaseLayoutManager.getDecoratedMeasurementHeight(view) + ((ViewGroup.MarginLayoutParams)baseLayoutParams2).topMargin + ((ViewGroup.MarginLayoutParams)baseLayoutParams2).bottomMargin;
            }
        }
    }

    @Override
    public final int decoratedStart(final View view) {
        switch (orientation) {
            default: {
                final BaseLayoutParams baseLayoutParams = (BaseLayoutParams)view.getLayoutParams();
                ((BaseLayoutManager)layoutManager).getClass();
                // The start subtracts inset and margin. For example, top 20, inset 4 and margin 8
                // give 8.
                return view.getTop() - ((BaseLayoutParams)view.getLayoutParams()).insets.top - ((ViewGroup.MarginLayoutParams)baseLayoutParams).topMargin;
            }
            case 0: {
                final BaseLayoutParams baseLayoutParams2 = (BaseLayoutParams)view.getLayoutParams();
                ((BaseLayoutManager)layoutManager).getClass();
                return view.getLeft() - ((BaseLayoutParams)view.getLayoutParams()).insets.left - ((ViewGroup.MarginLayoutParams)baseLayoutParams2).leftMargin;
            }
        }
    }

    @Override
    public final int end() {
        switch (orientation) {
            default: {
                return ((BaseLayoutManager)layoutManager).totalHeight;
            }
            case 0: {
                return ((BaseLayoutManager)layoutManager).totalWidth;
            }
        }
    }

    @Override
    public final int endAfterPadding() {
        int totalWidth;
        int paddingRight;
        switch (orientation) {
            default: {
                totalWidth = ((BaseLayoutManager)layoutManager).totalHeight;
                paddingRight = ((BaseLayoutManager)layoutManager).paddingBottom();
                break;
            }
            case 0: {
                totalWidth = ((BaseLayoutManager)layoutManager).totalWidth;
                paddingRight = ((BaseLayoutManager)layoutManager).paddingRight();
                break;
            }
        }
        return totalWidth - paddingRight;
    }

    @Override
    public final int endPadding() {
        switch (orientation) {
            default: {
                return ((BaseLayoutManager)layoutManager).paddingBottom();
            }
            case 0: {
                return ((BaseLayoutManager)layoutManager).paddingRight();
            }
        }
    }

    @Override
    public final int primaryBound() {
        switch (orientation) {
            default: {
                return ((BaseLayoutManager)layoutManager).endBound;
            }
            case 0: {
                return ((BaseLayoutManager)layoutManager).startBound;
            }
        }
    }

    @Override
    public final int secondaryBound() {
        switch (orientation) {
            default: {
                return ((BaseLayoutManager)layoutManager).startBound;
            }
            case 0: {
                return ((BaseLayoutManager)layoutManager).endBound;
            }
        }
    }

    @Override
    public final int startAfterPadding() {
        switch (orientation) {
            default: {
                return ((BaseLayoutManager)layoutManager).paddingTop();
            }
            case 0: {
                return ((BaseLayoutManager)layoutManager).paddingLeft();
            }
        }
    }

    /**
     * Total minus both paddings. For example, width 1080 with 16 on each side gives 1048.
     */
    @Override
    public final int totalSpace() {
        int totalWidth;
        int paddingRight;
        switch (orientation) {
            default: {
                totalWidth = ((BaseLayoutManager)layoutManager).totalHeight - ((BaseLayoutManager)layoutManager).paddingTop();
                paddingRight = ((BaseLayoutManager)layoutManager).paddingBottom();
                break;
            }
            case 0: {
                totalWidth = ((BaseLayoutManager)layoutManager).totalWidth - ((BaseLayoutManager)layoutManager).paddingLeft();
                paddingRight = ((BaseLayoutManager)layoutManager).paddingRight();
                break;
            }
        }
        return totalWidth - paddingRight;
    }

    /**
     * The shared rect is overwritten on every call, so read the value before the next call.
     */
    @Override
    public final int transformedEnd(final View view) {
        switch (orientation) {
            default: {
                final Rect rect = (Rect)this.rect;
                ((BaseLayoutManager)layoutManager).calculateInsets(view, rect);
                return rect.bottom;
            }
            case 0: {
                final Rect rect2 = (Rect)this.rect;
                ((BaseLayoutManager)layoutManager).calculateInsets(view, rect2);
                return rect2.right;
            }
        }
    }

    @Override
    public final int transformedStart(final View view) {
        switch (orientation) {
            default: {
                final Rect rect = (Rect)this.rect;
                ((BaseLayoutManager)layoutManager).calculateInsets(view, rect);
                return rect.top;
            }
            case 0: {
                final Rect rect2 = (Rect)this.rect;
                ((BaseLayoutManager)layoutManager).calculateInsets(view, rect2);
                return rect2.left;
            }
        }
    }

    /**
     * Shifts every child by n along this axis.
     */
    @Override
    public final void offsetChildren(final int n) {
        switch (orientation) {
            default: {
                ((BaseLayoutManager)layoutManager).offsetChildrenVertical(n);
                return;
            }
            case 0: {
                ((BaseLayoutManager)layoutManager).offsetChildrenHorizontal(n);
                return;
            }
        }
    }
}
