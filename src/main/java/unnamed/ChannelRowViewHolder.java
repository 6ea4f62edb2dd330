/*
 * Builds the view holder for one channel row. It keeps the row binding and a logo size, makes two
 * rounded GradientDrawables from the same corner-radius dimension, and attaches a click listener
 * that receives this holder and the adapter. applySelection then recolors the drawable already
 * attached to the row, picking colors from the global ResultUtils.highContrast flag.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import com.example.teamplayer.R;

public final class ChannelRowViewHolder extends ViewHolderBase {
    public final ChannelRowBinding binding;
    public final GradientDrawable normalBackground;
    public final GradientDrawable selectedBackground;
    public final int logoSize;

    public ChannelRowViewHolder(final ChannelClickHost channelAdapter, ChannelRowBinding binding) {
        super((LinearLayout) binding.root);
        LinearLayout root = (LinearLayout) binding.root;
        this.binding = binding;

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(root.getResources().getDimension(R.dimen.corner_radius_item));
        this.normalBackground = gradientDrawable;

        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadius(root.getResources().getDimension(R.dimen.corner_radius_item));
        this.selectedBackground = gradientDrawable2;

        this.logoSize = root.getResources().getDimensionPixelSize(R.dimen.channel_logo_size);
        // The row starts with normalBackground attached, so later color and stroke changes to that
        // drawable show without setting the background again.
        root.setBackground(this.normalBackground);
        root.setOnClickListener(new ClickListener(this, 10, channelAdapter));
    }

    // Colors the item background and outline for the selected state, or clears them.
    public final void applySelection(boolean selected) {
        GradientDrawable background = this.normalBackground;
        if (selected) {
            background.setColor(ResultUtils.highContrast ? 1079020799 : 441486591);
            // In high-contrast mode a stroke of width 2 is drawn. Otherwise width and color are
            // both 0, so no outline shows.
            this.normalBackground.setStroke(ResultUtils.highContrast ? 2 : 0, ResultUtils.highContrast ? -867136257 : 0);
            return;
        }
        background.setColor(0);
        this.normalBackground.setStroke(0, 0);
    }
}
