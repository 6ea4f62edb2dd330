/*
 * Builds the update popup's views in code and tracks which of its two buttons has focus. inflate
 * stacks a status line, a progress bar, an error line, the action and back buttons, and a hint in
 * a centred vertical column over a mostly opaque black background, then returns them as
 * PopupViews. updateFocus reads focusIndex and styles the buttons through that PopupViews binding.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.teamplayer.MainActivity;

/**
 * The update popup (screen Update): the download's progress, then install or retry (action) and
 * back, unless the update is mandatory. focusIndex is the focused button (0 back, 1 action).
 */
public final class PopupController extends OverlayPanel<BindingHolder> {
    public PopupKind action;
    public int focusIndex;
    /** A mandatory update offers no way back. */
    public boolean mandatory;

    public PopupController(MainActivity activity, ViewGroup container) {
        super(activity, container);
    }

    @Override
    protected BindingHolder inflate() {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xE0000000);
        TextView status = text(18.0F);
        FrameLayout track = new FrameLayout(context);
        track.setBackgroundColor(0x33FFFFFF);
        View fill = new View(context);
        fill.setBackgroundColor(Color.WHITE);
        // The fill starts zero pixels wide, so the bar shows empty until its width is changed.
        track.addView(fill, new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout group = new LinearLayout(context);
        // Sizes are given in dp and converted with the screen density, so at density 2.0 the track
        // is 640 by 12 pixels.
        group.addView(track, new LinearLayout.LayoutParams((int) (320 * density), (int) (6 * density)));
        TextView error = text(16.0F);
        error.setTextColor(0xFFEF5350);
        error.setVisibility(View.GONE);
        TextView actionButton = text(18.0F);
        // The error line and both buttons start hidden.
        actionButton.setVisibility(View.GONE);
        TextView back = text(18.0F);
        back.setText(android.R.string.cancel);
        back.setVisibility(View.GONE);
        TextView hint = text(14.0F);
        // The order of these addView calls sets the top-to-bottom order on screen.
        root.addView(status);
        root.addView(group);
        root.addView(error);
        root.addView(actionButton);
        root.addView(back);
        root.addView(hint);
        return new PopupViews(root, status, group, track, fill, error, actionButton, back, hint);
    }

    /**
     * setTextSize(float) takes sp units.
     */
    private TextView text(float size) {
        TextView view = new TextView(context);
        view.setTextSize(size);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    protected View rootOf(BindingHolder binding) {
        return binding.root;
    }

    /** Marks the focused button (1: the action button, else back). */
    public void updateFocus() {
        // Before a PopupViews binding exists, for example when binding is still null, this does
        // nothing.
        if (!(binding instanceof PopupViews)) {
            return;
        }
        PopupViews views = (PopupViews) binding;
        // Any focusIndex other than 1, such as 0 or 2, treats back as focused; the focused button
        // is drawn fully opaque and the other at 0.6 alpha.
        views.actionButton.setAlpha(focusIndex == 1 ? 1.0F : 0.6F);
        views.backButton.setAlpha(focusIndex == 1 ? 0.6F : 1.0F);
        (focusIndex == 1 ? views.actionButton : views.backButton).requestFocus();
    }
}
