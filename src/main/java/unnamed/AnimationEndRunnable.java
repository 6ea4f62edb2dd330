/*
 * Runs after a view animation ends: it removes the listener from the view's animator, then invokes
 * the optional callback. All four kind branches do the same work, so kind never changes the
 * outcome.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class AnimationEndRunnable implements Runnable {
    public final int kind;
    public final View view;
    /**
     * May be null, in which case a run only clears the animator listener.
     */
    public final Function0 callback;

    public AnimationEndRunnable(View view, Function0 callback, int kind) {
        this.kind = kind;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // View.animate() returns the view's shared ViewPropertyAnimator, so clearing its
                // listener keeps later animations on the same view from reaching a listener left
                // from this one.
                this.view.animate().setListener(null);
                Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                    return;
                }
                return;
            case 1:
                this.view.animate().setListener(null);
                Function0 callback2 = this.callback;
                if (callback2 != null) {
                    callback2.invoke();
                    return;
                }
                return;
            case 2:
                this.view.animate().setListener(null);
                Function0 callback3 = this.callback;
                if (callback3 != null) {
                    callback3.invoke();
                    return;
                }
                return;
            default:
                this.view.animate().setListener(null);
                Function0 callback4 = this.callback;
                if (callback4 != null) {
                    callback4.invoke();
                    return;
                }
                return;
        }
    }
}
