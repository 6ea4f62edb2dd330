package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

/**
 * Posted layout work of the guide panel, by kind. Kind 4 scrolls the day tabs' row so that the
 * tab at index (the selected one) is in view.
 */
public final class PostedTask implements Runnable {
    public final int index;
    public final int kind;
    public final PanelViews views;

    public PostedTask(int index, int kind, PanelViews views) {
        this.index = index;
        this.kind = kind;
        this.views = views;
    }

    @Override
    public void run() {
        if (kind != 4) {
            throw new IllegalStateException("PostedTask kind " + kind + " is not in this build");
        }
        View tab = views.llDayTabs.getChildAt(index);
        ViewParent parent = views.llDayTabs.getParent();
        if (tab == null || !(parent instanceof HorizontalScrollView)) {
            return;
        }
        HorizontalScrollView scroller = (HorizontalScrollView) parent;
        int left = tab.getLeft();
        int right = tab.getRight();
        int visibleLeft = scroller.getScrollX();
        int visibleRight = visibleLeft + scroller.getWidth();
        if (left < visibleLeft) {
            scroller.smoothScrollTo(left, 0);
        } else if (right > visibleRight) {
            scroller.smoothScrollTo(right - scroller.getWidth(), 0);
        }
    }
}
