package unnamed;

import androidx.media3.common.util.Util;

/** The device's manufacturer, as media3's Util.MANUFACTURER. */
public final class StringConstants {
    public static final String VALUE = Util.MANUFACTURER;

    private StringConstants() {
    }
}
