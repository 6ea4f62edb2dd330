package unnamed;

import android.view.View;

/**
 * Which of the shell's side panels show (the channel list, the category list), put on their views
 * by apply(). The flags animate (fade), keepFocus (leave the focus where it is) and force (apply
 * also to a view already in that state) hold for the next apply() only.
 */
public class PanelVisibility {
    public final View channelsView;
    public final View categoriesView;
    public boolean channelsVisible;
    public boolean categoriesVisible;
    public boolean animate;
    public boolean keepFocus;
    public boolean force;

    public PanelVisibility(View channelsView, View categoriesView) {
        this.channelsView = channelsView;
        this.categoriesView = categoriesView;
    }

    public void apply() {
        show(channelsView, channelsVisible);
        show(categoriesView, categoriesVisible);
        if (!keepFocus && channelsVisible && channelsView != null) {
            channelsView.requestFocus();
        }
        animate = false;
        keepFocus = false;
        force = false;
    }

    private void show(View view, boolean visible) {
        if (view == null || ((view.getVisibility() == View.VISIBLE) == visible && !force)) {
            return;
        }
        if (visible) {
            if (animate) {
                ViewAnimations.fadeIn(view, 2);
            } else {
                view.animate().cancel();
                view.setAlpha(1.0f);
                view.setVisibility(View.VISIBLE);
            }
        } else if (animate) {
            ViewAnimations.fadeOut(view, 160L, null);
        } else {
            view.animate().cancel();
            view.setVisibility(View.GONE);
        }
    }
}
