package unnamed;

import android.view.View;
import android.widget.ScrollView;

/**
 * Posted to a scroll view to bring one of its rows into sight once layout has run: the list
 * scrolls (smoothly) the least distance that shows the whole row, keeping its top in sight when
 * the row is taller than the view. kind 6 is the onboarding panel's lists (owner the panel).
 */
public final class ScrollToViewRunnable implements Runnable {
    public final View target;
    public final ScrollView scrollView;
    public final Object owner;
    public final int kind;

    public ScrollToViewRunnable(View target, ScrollView scrollView, Object owner, int kind) {
        this.target = target;
        this.scrollView = scrollView;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The row's top and bottom relative to the scroll view's content.
        int top = 0;
        View view = target;
        while (view != null && view != scrollView) {
            top += view.getTop();
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        int bottom = top + target.getHeight();
        int visibleTop = scrollView.getScrollY();
        int visibleHeight = scrollView.getHeight() - scrollView.getPaddingTop() - scrollView.getPaddingBottom();
        int scrollTo = visibleTop;
        if (bottom > visibleTop + visibleHeight) {
            scrollTo = bottom - visibleHeight;
        }
        if (top < scrollTo) {
            scrollTo = top;
        }
        if (scrollTo != visibleTop) {
            scrollView.smoothScrollTo(0, Math.max(0, scrollTo));
        }
    }
}
