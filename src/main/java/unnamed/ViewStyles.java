package unnamed;

import android.content.Context;
import android.view.View;

/** The guide panel's styling and image helpers, under the names it calls them (ProxyBrand's). */
public final class ViewStyles {
    private ViewStyles() {
    }

    /** ProxyBrand.applyCardBackground: view's card background in style with the weight; flat gets fallbackColor. */
    public static void applyCardBackground(View view, String style, String weight, int fallbackColor) {
        ProxyBrand.applyCardBackground(view, style, weight, fallbackColor);
    }

    /** The app's image loader (ProxyBrand.requestLoader). */
    public static ImageLoader imageLoader(Context context) {
        return ProxyBrand.requestLoader(context);
    }
}
