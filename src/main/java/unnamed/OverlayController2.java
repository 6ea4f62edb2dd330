/*
 * Base for an overlay that is inflated lazily into a host ViewGroup and styled by a theme string
 * and an animation style string. inflate builds the binding once through the subclass's
 * inflateBinding and adds its root to the container. It then styles the layout that createLayout
 * returns and calls onViewBound; later calls return the cached binding. setTheme and
 * setAnimationStyle restyle a bound overlay at once. removeOverlay detaches the root, drops the
 * binding and calls onDetach, so the next inflate builds a fresh one. Showing and hiding fade the
 * root in or out.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.teamplayer.R;

public abstract class OverlayController2 {
    public final Context context;
    public final ViewGroup container;
    /**
     * Null until inflate runs and again after removeOverlay. Showing, hiding, restyling and
     * isShowing check it first.
     */
    public RootBinding binding;
    public String theme;
    public String animationStyle;

    public OverlayController2(Context context, ViewGroup viewGroup) {
        context.getClass();
        viewGroup.getClass();
        this.context = context;
        this.container = viewGroup;
        this.theme = "flat";
        this.animationStyle = "semi";
    }

    /**
     * Static helper that hides the overlay with no completion callback.
     */
    public static void hideAnimatedDefault(OverlayController2 overlayController2) {
        overlayController2.hideAnimated(null);
    }

    public final void applyStyle(View view) {
        view.getClass();
        // The card background for the current theme and animation style is applied before any
        // width change.
        ProxyBrand.applyCardBackground(view, this.theme, this.animationStyle, -133427692);
        Context context = this.context;
        float f2 = context.getResources().getConfiguration().fontScale;
        // At a font scale other than 1, the overlay_width dimension is scaled. For example, 300 px
        // at scale 1.5 becomes 450 px. At scale 1 the layout width is left as it is.
        if (f2 != 1.0f) {
            int dimensionPixelSize = (int) (context.getResources().getDimensionPixelSize(R.dimen.overlay_width) * f2);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // A view with no layout params yet keeps its width.
            if (layoutParams != null) {
                layoutParams.width = dimensionPixelSize;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    public final void hideAnimated(Function0 function0) {
        RootBinding dispatchable = this.binding;
        if (dispatchable != null) {
            View root = dispatchable.getRoot();
            if (root != null) {
                // Mask 2 leaves bit 4 clear, so fadeOutDefaults keeps the wrapped callback and
                // fades over 160 ms.
                ViewAnimations.fadeOutDefaults(root, new CallbackAction(10, function0), 2);
                return;
            }
        }
        // With no bound root, the callback runs right away, so callers still get their completion
        // signal.
        if (function0 != null) {
            function0.invoke();
        }
    }

    public final RootBinding inflate() {
        RootBinding dispatchable = this.binding;
        if (dispatchable != null) {
            return dispatchable;
        }
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(this.context);
        layoutInflaterFrom.getClass();
        ViewGroup viewGroup = this.container;
        RootBinding dispatchableInflateBinding = inflateBinding(layoutInflaterFrom, viewGroup);
        // The root is attached and the binding cached before styling and onViewBound run.
        viewGroup.addView(dispatchableInflateBinding.getRoot());
        this.binding = dispatchableInflateBinding;
        applyStyle(createLayout(dispatchableInflateBinding));
        onViewBound(dispatchableInflateBinding);
        return dispatchableInflateBinding;
    }

    public abstract LinearLayout createLayout(RootBinding dispatchable);

    public abstract RootBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup);

    /**
     * Hook called once per fresh inflate, after styling; by default it does nothing.
     */
    public void onViewBound(RootBinding dispatchable) {
    }

    public void onThemeChanged(String str) {
        str.getClass();
    }

    public void removeOverlay() {
        RootBinding dispatchable = this.binding;
        if (dispatchable != null) {
            this.container.removeView(dispatchable.getRoot());
        }
        // Cleared even when it was already null, and onDetach runs in both cases.
        this.binding = null;
        onDetach();
    }

    public void onDetach() {
    }

    public final boolean isShowing() {
        RootBinding dispatchable = this.binding;
        if (dispatchable != null) {
            View root = dispatchable.getRoot();
            // Visibility 0 is View.VISIBLE, so an invisible or gone root counts as not showing.
            if (root != null && root.getVisibility() == 0) {
                return true;
            }
        }
        return false;
    }

    public final void setAnimationStyle(String str) {
        str.getClass();
        this.animationStyle = str;
        RootBinding dispatchable = this.binding;
        if (dispatchable != null) {
            // Restyles only a bound overlay; otherwise the new style applies at the next inflate.
            applyStyle(createLayout(dispatchable));
        }
    }

    public final void setTheme(String str) {
        str.getClass();
        this.theme = str;
        RootBinding dispatchable = this.binding;
        if (dispatchable != null) {
            applyStyle(createLayout(dispatchable));
        }
        // Runs after any restyle, and also when nothing is bound.
        onThemeChanged(str);
    }

    public final void showAnimated() {
        RootBinding dispatchable = this.binding;
        if (dispatchable != null) {
            View root = dispatchable.getRoot();
            if (root != null) {
                // Mask 6 has bit 2 set, so fadeIn uses 200 ms instead of 250 ms.
                ViewAnimations.fadeIn(root, 6);
            }
        }
    }
}
