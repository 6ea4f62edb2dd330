package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import kotlin.jvm.functions.Function0;

/** The panel slide under the names KeyEventHandler calls it: ViewAnimations' slide-in. */
public final class PanelAnimator {
    public static final DecelerateInterpolator DECELERATE = ViewAnimations.DECELERATE_INTERPOLATOR;

    private PanelAnimator() {
    }

    /** ViewAnimations.slideIn(view, style, edge, restOffset, distance, callback, mask). */
    public static void slide(View view, String style, TransitionState edge, float restOffset, Float distance,
            Function0 callback, int mask) {
        ViewAnimations.slideIn(view, style, edge, restOffset, distance, callback, mask);
    }

    /** The guide panel's slide-in under the name it calls it: ViewAnimations.slideIn(view, style, edge, ...). */
    public static void animate(View view, String style, TransitionState edge, float restOffset, Float distance,
            Function0 callback, int mask) {
        ViewAnimations.slideIn(view, style, edge, restOffset, distance, callback, mask);
    }
}
