package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.teamplayer.MainActivity;

import kotlin.jvm.functions.Function0;

/**
 * A full-screen overlay drawn into the screen router's container (login, help, the update popup,
 * the resume dialog): its views are built once (requireBinding, binding of type B), attached to
 * the container, shown over everything else and dismissed by hiding them. The two style names are
 * the theme and accent the card is drawn with (ProxyBrand.applyCardBackground).
 */
public abstract class OverlayPanel<B> {
    public final MainActivity activity;
    public final ViewGroup container;
    public final Context context;
    public B binding;
    /** The view attached to the container, null before attach. */
    public View root;
    public String primaryStyle = "flat";
    public String secondaryStyle = "semi";

    protected OverlayPanel(MainActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        this.context = activity;
    }

    /** Builds the views (not yet attached) and returns their binding. */
    protected abstract B inflate();

    /** The root view of binding. */
    protected abstract View rootOf(B binding);

    /** The binding, built on first use. */
    public B requireBinding() {
        if (binding == null) {
            binding = inflate();
            restyle();
        }
        return binding;
    }

    public void setPrimaryStyle(String style) {
        primaryStyle = style;
        restyle();
    }

    public void setSecondaryStyle(String style) {
        secondaryStyle = style;
        restyle();
    }

    private void restyle() {
        if (binding != null) {
            ProxyBrand.applyCardBackground(rootOf(binding), primaryStyle, secondaryStyle, StyledPanel.PANEL_COLOR);
        }
    }

    /** Puts view (the binding's root) into the container once. */
    public void attach(Object view) {
        View v = (View) view;
        if (v.getParent() == null) {
            container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        root = v;
    }

    /** Shows the attached views over the container's other children. */
    public void show() {
        container.setVisibility(View.VISIBLE);
        if (root != null) {
            root.setVisibility(View.VISIBLE);
            root.bringToFront();
            root.requestFocus();
        }
    }

    /** Whether the overlay shows now. */
    public boolean isShowing() {
        return root != null && root.getVisibility() == View.VISIBLE;
    }

    /** Hides the overlay; then runs completion when it is a Function0. */
    public void dismiss(Object completion) {
        if (root != null) {
            root.setVisibility(View.GONE);
        }
        if (completion instanceof Function0) {
            ((Function0) completion).invoke();
        }
    }

    /** Closes the update popup. */
    public static void close(PopupController popup) {
        popup.dismiss(null);
    }

    /** Closes the help overlay. */
    public static void close(HelpPanel help) {
        help.dismiss(null);
    }
}
