package unnamed;

import android.view.View;

/** The card style of a panel's content (ProxyBrand.applyCardBackground, theme and accent names). */
public final class StyleUtils {
    private StyleUtils() {
    }

    public static void apply(View view, String theme, String accent, int fallbackColor) {
        ProxyBrand.applyCardBackground(view, theme, accent, fallbackColor);
    }
}
