/*
 * Wraps one channel row view: it gives the row a rounded GradientDrawable background and a click
 * listener tied to the host, and setHighlighted switches the row between highlighted and plain
 * looks.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.teamplayer.R;

public final class ChannelViewHolder extends ViewHolderBase {
    public final ChannelRowBinding mainActivity;
    public final GradientDrawable background;
    public final int logoSize;

    public ChannelViewHolder(ChannelClickHost host, ChannelRowBinding binding) {
        super((LinearLayout) binding.root);
        this.mainActivity = binding;
        View view = (LinearLayout) binding.root;
        GradientDrawable drawable = new GradientDrawable();
        // The corner radius comes from corner_radius_item; the drawable is kept in a field so
        // setHighlighted can recolour this same background later.
        drawable.setCornerRadius(view.getResources().getDimension(R.dimen.corner_radius_item));
        this.background = drawable;
        this.logoSize = view.getResources().getDimensionPixelSize(R.dimen.channel_logo_size);
        view.setBackground(this.background);
        view.setOnClickListener(new ClickListener(this, 8, host));
    }

    /**
     * The one drawable is reused across calls, so both states set fill and stroke explicitly; the
     * plain state zeroes both, leaving no highlight behind, and the title keeps the same colour in
     * either state.
     */
    public final void setHighlighted(boolean z) {
        GradientDrawable background = this.background;
        int i = 0;
        if (z) {
            // Fill, stroke width (2 or 0) and stroke colour all follow
            // UiFlags.highContrast. Only the subtitle colour differs from the plain state.
            background.setColor(UiFlags.highContrast ? 1079020799 : 441486591);
            this.background.setStroke(UiFlags.highContrast ? 2 : 0, UiFlags.highContrast ? -867136257 : i);
            this.mainActivity.title.setTextColor(-1249548);
            ((TextView) this.mainActivity.subtitle).setTextColor(-11497217);
            return;
        }
        background.setColor(0);
        this.background.setStroke(0, 0);
        this.mainActivity.title.setTextColor(-1249548);
        ((TextView) this.mainActivity.subtitle).setTextColor(-7827292);
    }
}
