package unnamed

import android.content.Context

/**
 * The interface languages the app has texts for, each under its own name, and the one in use.
 */
object AppLanguages {

    class Language(val code: String, val name: String)

    /** The app's texts exist in English only (res/values). */
    @JvmField
    val items: List<Language> = listOf(Language("en", "English"))

    /** The language code of the configuration the app runs in, e.g. "en". */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun currentCode(context: Context): String = context.resources.configuration.locale.language
}
