package unnamed;

import android.content.res.Resources;

import com.example.teamplayer.R;

/**
 * Sizes for the panels the code builds itself: dp to pixels at the display's density, the corner
 * radius and stroke of their backgrounds, and the side panels' resting offset from the start edge
 * (in dp; the callers scale it) and width (in pixels).
 */
public final class Dimens {
    /** The side panels rest this many dp from the start edge. */
    public static final int PANEL_MARGIN_DP = 16;

    public final Resources resources;

    public Dimens(Resources resources) {
        this.resources = resources;
    }

    /** dp in pixels, rounded to the nearest pixel (as TypedValue does). */
    public final int dp(int dp) {
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    /** The corner radius of items and cards, in pixels. */
    public final float cornerRadius() {
        return resources.getDimension(R.dimen.corner_radius_item);
    }

    public final float getCornerRadius() {
        return cornerRadius();
    }

    /** The OSD's corner radius for its size setting ("compact", "large", else standard), in pixels. */
    public final float cornerRadius(String sizeMode) {
        return "compact".equals(sizeMode) ? dp(6) : "large".equals(sizeMode) ? dp(10) : dp(8);
    }

    /** An outline's stroke: 1 dp, at least one pixel. */
    public final int strokeWidth() {
        return Math.max(1, dp(1));
    }

    /** The side panels' resting offset from the start edge in dp (the callers multiply by density). */
    public final int getSlideOffset() {
        return PANEL_MARGIN_DP;
    }

    /** The side panels' width in pixels (also their slide distance). */
    public final int getPanelWidth() {
        return resources.getDimensionPixelSize(R.dimen.panel_side_width);
    }

    // The panels' callers also read the offset and the width under these names.

    public final int getMargin() {
        return getSlideOffset();
    }

    public final int panelMargin() {
        return getSlideOffset();
    }

    public final int getStartMargin() {
        return getSlideOffset();
    }

    public final int scaleFactor() {
        return getSlideOffset();
    }

    public final int slideOffset() {
        return getPanelWidth();
    }

    public final int getTopMargin() {
        return getPanelWidth();
    }

    public final int offsetPx() {
        return getPanelWidth();
    }
}
