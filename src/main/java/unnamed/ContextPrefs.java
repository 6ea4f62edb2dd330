package unnamed;

import android.content.Context;

/**
 * What KeyEventHandler reads from and writes for the context: the display density, and the chosen
 * interface language (the option panel's value, kept by DisplayUtils).
 */
public final class ContextPrefs {
    private ContextPrefs() {
    }

    public static float density(Context context) {
        return DisplayUtils.density(context);
    }

    /** The language code now in use. */
    public static String selectedOption(Context context) {
        return DisplayUtils.getCurrentLanguage(context);
    }

    /** Keeps and applies the language code; the caller reloads the UI. */
    public static void saveOption(Context context, String value) {
        DisplayUtils.applyLanguage(context, value);
    }
}
