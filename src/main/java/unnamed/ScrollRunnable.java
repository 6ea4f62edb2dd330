package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * One frame of EdgeAutoScroller's scrolling (androidx.core AutoScrollHelper's animation runnable;
 * kind 0 is the only kind): starts the ramp on the first frame, cancels the list's own touch
 * handling once, scrolls the list by the frame's delta and posts itself for the next frame until
 * the ramp ends or the list can't scroll further.
 */
public final class ScrollRunnable implements Runnable {
    public final int kind;
    public final EdgeAutoScroller scroller;

    public ScrollRunnable(int kind, EdgeAutoScroller scroller) {
        this.kind = kind;
        this.scroller = scroller;
    }

    @Override
    public void run() {
        EdgeAutoScroller s = this.scroller;
        if (!s.animating) {
            return;
        }
        if (s.running) {
            s.running = false;
            s.scrollState.start();
        }
        ScrollState state = s.scrollState;
        if (state.isFinished() || !s.canScrollInDirection()) {
            s.animating = false;
            return;
        }
        if (s.touching) {
            s.touching = false;
            long now = SystemClock.uptimeMillis();
            MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            s.targetView.onTouchEvent(cancel);
            cancel.recycle();
        }
        state.computeScrollDelta();
        s.targetView.scrollListBy(state.deltaY);
        s.targetView.postOnAnimation(this);
    }
}
