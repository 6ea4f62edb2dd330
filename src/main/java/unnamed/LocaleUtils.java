package unnamed;

import android.content.Context;
import android.os.LocaleList;

import java.util.Locale;

/** The language a context's resources use. */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    /** The BCP 47 tag of context's first configured locale (the default locale's when it has none). */
    public static String languageTag(Context context) {
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        Locale locale = locales.isEmpty() ? Locale.getDefault() : locales.get(0);
        return locale.toLanguageTag();
    }
}
