/*
 * Show and hide animations for views, chosen by a style string and a TransitionState. Each call
 * first cancels any animation already running on the view. slideIn, slideOut and fadeOut skip
 * animating a view that is already in the target state: they snap it to its end values and run the
 * callback at once. The styles hslide, float, scale and none have their own motion, and any other
 * string gets a plain fade. Several entry points take an int mask in which set bits replace
 * arguments with defaults.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public final class ViewAnimations {

    /**
     * Used by fadeIn, fadeOut and slideIn; slideOut uses ACCELERATE_INTERPOLATOR instead.
     */
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator(1.5f);
    public static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator(2.0f);
    /** The same interpolator under the name the screensaver menu reads. */
    public static final DecelerateInterpolator DECELERATE = DECELERATE_INTERPOLATOR;
    /** The entry interpolator, as the panel projection (PanelStateCollector) names it. */
    public static final DecelerateInterpolator INTERPOLATOR = DECELERATE_INTERPOLATOR;

    public static float dpToPx(View view, float f2) {
        // Converts dp to px by density; for example, 14 dp at density 2.0 is 28 px.
        return view.getResources().getDisplayMetrics().density * f2;
    }

    public static void fadeIn(View view, int i2) {
        // Bit 2 of the mask selects 200 ms, otherwise 250 ms. Mask 6 gives 6 & 2 = 2, so 200 ms.
        long duration = (i2 & 2) != 0 ? 200L : 250L;
        view.getClass();
        view.animate().cancel();
        // Only a hidden view starts from alpha 0. A visible view fades up from its current alpha,
        // so a half-faded view does not jump.
        if (view.getVisibility() != 0) {
            view.setAlpha(0.0f);
            view.setVisibility(0);
        }
        view.animate()
                .alpha(1.0f)
                .setStartDelay(0L)
                .setDuration(duration)
                .setInterpolator(DECELERATE_INTERPOLATOR)
                .setListener(null)
                .withEndAction(new ViewRunnable(23, view))
                .start();
    }

    public static void fadeOut(View view, long j2, Function0 function0) {
        view.getClass();
        view.animate().cancel();
        // A view that is not visible is not animated; the callback runs at once.
        if (view.getVisibility() != 0) {
            if (function0 != null) {
                function0.invoke();
                return;
            }
            return;
        }
        view.animate()
                .alpha(0.0f)
                .setDuration(j2)
                .setInterpolator(DECELERATE_INTERPOLATOR)
                .withEndAction(null)
                .setListener(new FadeOutListener(view, function0))
                .start();
    }

    // Bit 4 of the mask drops the callback
    public static void fadeOutDefaults(View view, CallbackAction callbackAction, int i2) {
        // Duration is fixed at 160 ms. Mask 2 keeps the callback and mask 6 drops it.
        fadeOut(view, 160L, (i2 & 4) != 0 ? null : callbackAction);
    }

    /** slideIn under the name of Kotlin's default-arguments bridge, with the same mask. */
    public static void slideIn$default(View view, String str, TransitionState transitionState, float f2, Float f3, Function0 animationCallback, int i2) {
        // Passes every argument to slideIn unchanged, mask included.
        slideIn(view, str, transitionState, f2, f3, animationCallback, i2);
    }

    public static void slideIn(View view, String str, TransitionState transitionState, float f2, Float f3, Function0 animationCallback, int i2) {
        // Mask bits: 8 sets the rest offset to 0, 32 selects 200 ms over 180 ms, and 64 drops the
        // callback.
        float f4 = (i2 & 8) != 0 ? 0.0f : f2;
        long j2 = (i2 & 32) != 0 ? 200L : 180L;
        Function0 animationCallback2 = (i2 & 64) != 0 ? null : animationCallback;

        view.getClass();
        str.getClass();
        view.animate().cancel();
        // Resets clip, scale and vertical offset so state left by an earlier exit in another style
        // does not carry over.
        view.setClipBounds(null);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setTranslationY(0.0f);
        if (view.getVisibility() != 0) {
            view.setTranslationX(f4);
            float fResolveSlideDistance = resolveSlideDistance(view, f3);
            boolean z = view.getLayoutDirection() == 1;
            // Start offset is the rest offset plus a signed distance. The sign flips for a
            // right-to-left layout (direction 1) and for TransitionState.START. With rest 0,
            // distance 72, left-to-right and a non-START state, f5 = 72, so the view enters from
            // the right.
            float f5 = f4 + ((z ? -1.0f : 1.0f) * (transitionState != TransitionState.START ? 1.0f : -1.0f) * fResolveSlideDistance);
            // Each case still checks equals, because different strings can share a hash code.
            switch (str.hashCode()) {
                case -1208009143:
                    if (str.equals("hslide")) {
                        // hslide starts at f5 with alpha 0 and moves to the rest offset while
                        // fading in.
                        view.setTranslationX(f5);
                        view.setAlpha(0.0f);
                        view.setVisibility(0);
                        view.animate()
                                .translationX(f4)
                                .alpha(1.0f)
                                .setStartDelay(0L)
                                .setDuration(j2)
                                .setInterpolator(DECELERATE_INTERPOLATOR)
                                .setListener(null)
                                .withEndAction(new AnimationEndRunnable(view, animationCallback2, 0))
                                .start();
                        return;
                    }
                    break;
                case 3387192:
                    // The none style shows the view at once, and the callback runs synchronously.
                    if (str.equals("none")) {
                        view.setAlpha(1.0f);
                        view.setVisibility(0);
                        if (animationCallback2 != null) {
                            animationCallback2.invoke();
                            return;
                        }
                        return;
                    }
                    break;
                case 97526364:
                    if (str.equals("float")) {
                        // The float style starts 14 dp lower and rises to 0 while fading in.
                        view.setTranslationY(dpToPx(view, 14.0f));
                        view.setAlpha(0.0f);
                        view.setVisibility(0);
                        view.animate()
                                .translationY(0.0f)
                                .alpha(1.0f)
                                .setStartDelay(0L)
                                .setDuration(j2)
                                .setInterpolator(DECELERATE_INTERPOLATOR)
                                .setListener(null)
                                .withEndAction(new AnimationEndRunnable(view, animationCallback2, 2))
                                .start();
                        return;
                    }
                    break;
                case 109250890:
                    if (str.equals("scale")) {
                        view.setScaleX(0.94f);
                        view.setScaleY(0.94f);
                        view.setAlpha(0.0f);
                        // Pivots at the current centre, so a view that has not been measured yet
                        // (width 0) scales from its corner.
                        view.setPivotX(view.getWidth() / 2.0f);
                        view.setPivotY(view.getHeight() / 2.0f);
                        view.setVisibility(0);
                        view.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .alpha(1.0f)
                                .setStartDelay(0L)
                                .setDuration(j2)
                                .setInterpolator(DECELERATE_INTERPOLATOR)
                                .setListener(null)
                                .withEndAction(new AnimationEndRunnable(view, animationCallback2, 1))
                                .start();
                        return;
                    }
                    break;
            }
            // An unknown style gives a plain fade; translation is already at the rest offset.
            view.setAlpha(0.0f);
            view.setVisibility(0);
            view.animate()
                    .translationX(f4)
                    .alpha(1.0f)
                    .setStartDelay(0L)
                    .setDuration(j2)
                    .setInterpolator(DECELERATE_INTERPOLATOR)
                    .setListener(null)
                    .withEndAction(new AnimationEndRunnable(view, animationCallback2, 3))
                    .start();
            return;
        }
        // An already visible view snaps to the rest offset and full alpha with no animation, and
        // the callback runs now.
        view.setTranslationX(f4);
        view.setAlpha(1.0f);
        if (animationCallback2 != null) {
            animationCallback2.invoke();
        }
    }

    public static void slideOut(View view, String str, TransitionState transitionState, float f2, Float f3, long j2, Function0 function0) {
        view.getClass();
        str.getClass();
        view.animate().cancel();
        // Sign for TransitionState.START; any other state uses +1.
        float f4 = -1.0f;
        // A view that is already hidden has its transforms reset to rest, and the callback runs at
        // once.
        if (view.getVisibility() != 0) {
            view.setTranslationX(f2);
            view.setTranslationY(0.0f);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            if (function0 != null) {
                function0.invoke();
                return;
            }
            return;
        }
        float fResolveSlideDistance = resolveSlideDistance(view, f3);
        boolean z = view.getLayoutDirection() == 1;
        if (transitionState != TransitionState.START) {
            f4 = 1.0f;
        }
        // Same formula as slideIn, so the view leaves toward the side it would enter from for the
        // same state and direction.
        float f5 = f2 + ((z ? -1.0f : 1.0f) * f4 * fResolveSlideDistance);
        switch (str.hashCode()) {
            case -1208009143:
                if (str.equals("hslide")) {
                    // Unlike fadeOut, the exit interpolator accelerates, and SlideOutListener gets
                    // the rest offset along with the callback.
                    view.animate()
                            .translationX(f5)
                            .alpha(0.0f)
                            .setDuration(j2)
                            .setInterpolator(ACCELERATE_INTERPOLATOR)
                            .withEndAction(null)
                            .setListener(new SlideOutListener(view, f2, function0))
                            .start();
                    return;
                }
                break;
            case 3387192:
                if (str.equals("none")) {
                    view.setAlpha(0.0f);
                    // Visibility 8 is View.GONE. The none style hides the view at once and resets
                    // its transforms so the next slideIn starts clean.
                    view.setVisibility(8);
                    view.setTranslationX(f2);
                    view.setTranslationY(0.0f);
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);
                    if (function0 != null) {
                        function0.invoke();
                        return;
                    }
                    return;
                }
                break;
            case 97526364:
                if (str.equals("float")) {
                    view.animate()
                            .translationY(dpToPx(view, 14.0f))
                            .alpha(0.0f)
                            .setDuration(j2)
                            .setInterpolator(ACCELERATE_INTERPOLATOR)
                            .withEndAction(null)
                            .setListener(new SlideOutListener(view, f2, function0))
                            .start();
                    return;
                }
                break;
            case 109250890:
                if (str.equals("scale")) {
                    // Pivots at the centre so the 0.94 shrink closes toward the middle.
                    view.setPivotX(view.getWidth() / 2.0f);
                    view.setPivotY(view.getHeight() / 2.0f);
                    view.animate()
                            .scaleX(0.94f)
                            .scaleY(0.94f)
                            .alpha(0.0f)
                            .setDuration(j2)
                            .setInterpolator(ACCELERATE_INTERPOLATOR)
                            .withEndAction(null)
                            .setListener(new SlideOutListener(view, f2, function0))
                            .start();
                    return;
                }
                break;
        }
        // An unknown style only fades out; translation and scale are left as they were.
        view.animate()
                .alpha(0.0f)
                .setDuration(j2)
                .setInterpolator(ACCELERATE_INTERPOLATOR)
                .withEndAction(null)
                .setListener(new SlideOutListener(view, f2, function0))
                .start();
    }

    /** slideOutDefaults under the name and form the panel projection (PanelStateCollector) calls. */
    public static void slideOut(View view, String str, TransitionState transitionState, float f2, Float f3, Function0 function0, int i2) {
        // Java picks this overload over the one taking a long duration because the sixth argument
        // here is a Function0.
        slideOutDefaults(view, str, transitionState, f2, f3, function0, i2);
    }

    // Bit 8 of the mask resets the offset, bit 64 drops the callback
    public static void slideOutDefaults(View view, String str, TransitionState transitionState, float f2, Float f3, Function0 function0, int i2) {
        // Duration is fixed at 160 ms. Mask 72 sets both bits, giving offset 0 and no callback.
        slideOut(view, str, transitionState, (i2 & 8) != 0 ? 0.0f : f2, f3, 160L, (i2 & 64) != 0 ? null : function0);
    }

    public static float resolveSlideDistance(View view, Float f2) {
        // A positive explicit distance wins. f2 is unboxed for the comparison, so it must not be
        // null.
        if (f2 > 0.0f) {
            return f2;
        }
        float min = dpToPx(view, 36.0f);
        float max = dpToPx(view, 96.0f);
        int width = view.getWidth();
        // Takes 0.24 of the width, or of 240 dp when the view has no width yet, and passes it to
        // MathUtils.clamp with 36 dp and 96 dp as bounds. At density 2 the fallback is 480 px,
        // which gives 115.2 px, inside the 72 px to 192 px bounds.
        return MathUtils.clamp(0.24f * (width > 0 ? width : dpToPx(view, 240.0f)), min, max);
    }
}
