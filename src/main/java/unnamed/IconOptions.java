/*
 * Holds a fixed set of ten IconOption constants, each pairing the key that is saved with the
 * drawable resource it shows. ALL lists them in the order the icon picker shows them.
 */
package unnamed;

import com.example.teamplayer.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The icons the category icon picker offers, in the order it shows them. */
public final class IconOptions {
    /**
     * There are no instances; only the static constants are used.
     */
    private IconOptions() {
    }

    public static final IconOption BROADCAST = new IconOption("broadcast", R.drawable.ic_cat_broadcast);
    public static final IconOption NEWS = new IconOption("news", R.drawable.ic_cat_news);
    public static final IconOption SPORT = new IconOption("sport", R.drawable.ic_cat_sport);
    public static final IconOption MOVIE = new IconOption("movie", R.drawable.ic_cat_movie);
    public static final IconOption KIDS = new IconOption("kids", R.drawable.ic_cat_kids);
    public static final IconOption MUSIC = new IconOption("music", R.drawable.ic_cat_music);
    public static final IconOption CULTURE = new IconOption("culture", R.drawable.ic_cat_culture);
    public static final IconOption HDR = new IconOption("hdr", R.drawable.ic_cat_hdr);
    public static final IconOption UHD = new IconOption("uhd", R.drawable.ic_cat_uhd);
    public static final IconOption STAR = new IconOption("star", R.drawable.ic_cat_star);

    /**
     * The list is read-only, so add or remove on it throws UnsupportedOperationException. A new
     * constant shows in the picker only once it is also placed in this list.
     */
    public static final List<IconOption> ALL = Collections.unmodifiableList(
            Arrays.asList(BROADCAST, NEWS, SPORT, MOVIE, KIDS, MUSIC, CULTURE, HDR, UHD, STAR));
}
