package unnamed;

import kotlin.text.Regex;

/**
 * Patterns of the lower-cased Build strings by which ExoPlaybackController picks a device
 * profile: MediaTek chip names (legacy TV chips apart), and Amlogic model names.
 */
public final class ChipsetPatterns {
    /** Older MediaTek TV chips, e.g. mt5862, mt5895, mt9602. */
    public static final Regex legacyMediatek = new Regex("mt(53|55|56|58|96)\\d\\d[a-z]*");
    /** Older MediaTek TV chips under their board names, e.g. m7332, m7642. */
    public static final Regex legacyMediatekAlt = new Regex("m7\\d{3}[a-z]*");
    /** Any MediaTek chip name, e.g. mt8696, mt9653. */
    public static final Regex mediatek = new Regex("mt\\d{4}[a-z]*");
    /** Amlogic SoC names as they appear in model strings, e.g. s905x4, s922x, s928x. */
    public static final Regex amlogic = new Regex(".*\\bs9\\d\\d[a-z0-9]*\\b.*");

    private ChipsetPatterns() {
    }
}
