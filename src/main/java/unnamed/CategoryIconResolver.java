package unnamed;

import java.util.Locale;

/**
 * The icon a category shows: the one saved for it (by IconOption key) when there is one, else
 * one guessed from words in its id and label, else the broadcast icon.
 */
public final class CategoryIconResolver {
    private CategoryIconResolver() {
    }

    public static IconOption resolve(String id, String label, String savedKey) {
        if (savedKey != null) {
            for (IconOption option : IconOptions.ALL) {
                if (option.key.equals(savedKey)) {
                    return option;
                }
            }
        }
        String text = ((id == null ? "" : id) + " " + (label == null ? "" : label)).toLowerCase(Locale.ROOT);
        if (text.contains("news")) return IconOptions.NEWS;
        if (text.contains("sport")) return IconOptions.SPORT;
        if (text.contains("movie") || text.contains("film") || text.contains("cinema")) return IconOptions.MOVIE;
        if (text.contains("kid") || text.contains("child") || text.contains("cartoon")) return IconOptions.KIDS;
        if (text.contains("music")) return IconOptions.MUSIC;
        if (text.contains("culture") || text.contains("docu") || text.contains("education")) return IconOptions.CULTURE;
        if (text.contains("uhd") || text.contains("4k")) return IconOptions.UHD;
        if (text.contains("hdr") || text.contains(" hd")) return IconOptions.HDR;
        if (text.contains("favorite") || text.contains("favourite")) return IconOptions.STAR;
        return IconOptions.BROADCAST;
    }
}
