package unnamed;

import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * COMPILE-ONLY (subtitle rendering, media/playback area): the root of a parsed TTML caption tree
 * as TeamPlayClient's caption role reads it (media3's TtmlNode, whose members are package-private
 * there). Nothing in the app builds one yet; the parser that does brings the implementation.
 */
public interface CaptionNode {
    String getRegionId();

    /** Adds the start and end times of this node and its descendants. */
    void collectEventTimes(TreeSet<Long> out, boolean descendantsOnly);

    /** Adds (regionId, imageId) pairs (android.util.Pair) of the images active at timeUs. */
    void collectImages(long timeUs, String regionId, List<Object> out);

    /** Fills region id to Cue.Builder with the text active at timeUs. */
    void collectTexts(long timeUs, boolean descendsPNode, String regionId, Map<Object, Object> out);

    /** Applies the styles to the texts collected for timeUs. */
    void applyStyles(long timeUs, Map<?, ?> globalStyles, Map<?, ?> regions, String regionId, Map<Object, Object> outputs);
}
