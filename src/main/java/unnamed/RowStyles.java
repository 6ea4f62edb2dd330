package unnamed;

import android.graphics.drawable.GradientDrawable;

/**
 * The focus look shared by the list rows: a light fill, with a 2 px outline in high-contrast
 * mode; unfocused rows are transparent.
 */
public final class RowStyles {

    private RowStyles() {
    }

    public static void applyFocus(GradientDrawable background, boolean focused) {
        if (focused) {
            background.setColor(UiFlags.highContrast ? 1079020799 : 441486591);
            background.setStroke(UiFlags.highContrast ? 2 : 0, UiFlags.highContrast ? -867136257 : 0);
        } else {
            background.setColor(0);
            background.setStroke(0, 0);
        }
    }
}
