package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** Display metrics helpers, and the app's interface language. */
public final class DisplayUtils {
    /** The codes of the interface languages the app has texts for (AppLanguages). */
    public static final Set<String> SUPPORTED_TAGS;
    /** The same languages as the language lists show them. */
    public static final List<ZoneEntry> LANGUAGES;

    static {
        Set<String> tags = new LinkedHashSet<>();
        List<ZoneEntry> entries = new ArrayList<>();
        for (AppLanguages.Language language : AppLanguages.items) {
            tags.add(language.getCode());
            entries.add(new ZoneEntry(language.getCode(), language.getName()));
        }
        SUPPORTED_TAGS = Collections.unmodifiableSet(tags);
        LANGUAGES = Collections.unmodifiableList(entries);
    }

    private DisplayUtils() {
    }

    /** The language code the app's texts use now, e.g. "en". */
    public static String getCurrentLanguage(Context context) {
        return AppLanguages.currentCode(context);
    }

    /**
     * Makes code (e.g. "en") the app's language: the default Locale, and the configuration of the
     * context's and the application's resources, so texts read afterwards are in that language.
     */
    @SuppressWarnings("deprecation")
    public static void applyLanguage(Context context, String code) {
        Locale locale = Locale.forLanguageTag(code);
        Locale.setDefault(locale);
        Context app = context.getApplicationContext();
        for (Context target : app != null && app != context ? new Context[]{context, app} : new Context[]{context}) {
            Resources resources = target.getResources();
            Configuration config = new Configuration(resources.getConfiguration());
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    /** A context whose resources use the app's current language (see LocaleHelper.wrap). */
    public static Context localizedContext(Context context) {
        return LocaleHelper.wrap(context);
    }

    /**
     * True on a tablet-sized screen: a smallest width of 600 dp or more, the usual tablet bound (a
     * TV's 960x540 dp screen is not one).
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Pixels per dp on this display, e.g. 2.0 at xhdpi. */
    public static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** density, as the shell's panel animations call it (the slide offsets are scaled by it). */
    public static float getScale(Context context) {
        return density(context);
    }

    /** density, as the settings panel's open action calls it. */
    public static float dpScale(Context context) {
        return density(context);
    }

    /** True when the layout runs right to left (the context's configuration). */
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    /** The language codes, under the name the panel projection reads them (read only). */
    public static final Set<String> cache = SUPPORTED_TAGS;

    /**
     * The "ui_scale" setting (MainActivity.uiScale: "compact", "standard", "large") as a factor of
     * the panels' sizes: 0.85, 1 and 1.15; any other context or value counts as standard.
     */
    public static float uiScale(Context context) {
        String scale = context instanceof com.example.teamplayer.MainActivity
                ? ((com.example.teamplayer.MainActivity) context).uiScale : null;
        if ("compact".equals(scale)) {
            return 0.85F;
        }
        return "large".equals(scale) ? 1.15F : 1.0F;
    }
}
