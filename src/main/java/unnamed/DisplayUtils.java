package unnamed;

import android.content.Context;

/** Display metrics helpers. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** Pixels per dp on this display, e.g. 2.0 at xhdpi. */
    public static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
