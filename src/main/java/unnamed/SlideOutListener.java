package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Ends ViewAnimations.slideOut: the view is hidden (GONE), its transforms go back to rest
 * (translationX restX, no vertical offset, scale 1) and the callback runs. A slide-out cancelled
 * by a newer animation on the view leaves the view as it is and runs no callback.
 */
public final class SlideOutListener extends AnimatorListenerAdapter {
    public final View view;
    public final float restX;
    public final Function0 callback;
    public boolean cancelled;

    public SlideOutListener(View view, float restX, Function0 callback) {
        this.view = view;
        this.restX = restX;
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
        this.view.setTranslationX(this.restX);
        this.view.setTranslationY(0.0f);
        this.view.setScaleX(1.0f);
        this.view.setScaleY(1.0f);
        if (this.callback != null) {
            this.callback.invoke();
        }
    }
}
