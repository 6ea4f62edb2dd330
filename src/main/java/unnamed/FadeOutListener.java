package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Ends ViewAnimations.fadeOut: the faded view is hidden (GONE) and the callback runs. A fade-out
 * cancelled by a newer animation on the view leaves the view as it is and runs no callback.
 */
public final class FadeOutListener extends AnimatorListenerAdapter {
    public final View view;
    public final Function0 callback;
    public boolean cancelled;

    public FadeOutListener(View view, Function0 callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.animate().setListener(null);
        if (this.cancelled) {
            return;
        }
        this.view.setVisibility(View.GONE);
        if (this.callback != null) {
            this.callback.invoke();
        }
    }
}
