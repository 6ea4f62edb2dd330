package unnamed;

import android.view.View;

/**
 * An end action on a view, chosen by kind. Kind 23 (ViewAnimations.fadeIn) leaves the faded-in
 * view fully opaque.
 */
public final class ViewRunnable implements Runnable {
    public final int kind;
    public final View view;

    public ViewRunnable(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setAlpha(1.0f);
    }
}
