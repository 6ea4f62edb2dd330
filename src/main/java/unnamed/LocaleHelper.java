package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** Contexts whose resources speak the app's current language (the default Locale). */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    /** The context itself when its resources already use the default locale, else a copy that does. */
    public static Context wrap(Context context) {
        Locale locale = Locale.getDefault();
        Configuration current = context.getResources().getConfiguration();
        if (!current.getLocales().isEmpty() && locale.equals(current.getLocales().get(0))) {
            return context;
        }
        Configuration config = new Configuration(current);
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
