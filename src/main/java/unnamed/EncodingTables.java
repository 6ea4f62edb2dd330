package unnamed;

import com.google.zxing.common.StringUtils;

/**
 * The QR code character tables OptimalSegmentEncoder asks: the alphanumeric mode's codes and the
 * Kanji mode's test (ZXing keeps both package-private in its Encoder).
 */
public final class EncodingTables {

    /** The alphanumeric characters in code order: '0' is 0, 'A' is 10, ':' is 44. */
    private static final String ALPHANUMERIC = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:";

    /** Alphanumeric mode code of each character below '`', -1 for those the mode lacks. */
    public static final int[] CODE_TABLE = new int[96];

    static {
        java.util.Arrays.fill(CODE_TABLE, -1);
        for (int i = 0; i < ALPHANUMERIC.length(); i++) {
            CODE_TABLE[ALPHANUMERIC.charAt(i)] = i;
        }
    }

    private EncodingTables() {
    }

    /**
     * True when the content is Kanji only: its Shift_JIS bytes come in pairs whose first byte is
     * 0x81 to 0x9F or 0xE0 to 0xEB. False when the platform has no Shift_JIS.
     */
    public static boolean accepts(String content) {
        if (StringUtils.SHIFT_JIS_CHARSET == null) {
            return false;
        }
        byte[] bytes = content.getBytes(StringUtils.SHIFT_JIS_CHARSET);
        if (bytes.length % 2 != 0) {
            return false;
        }
        for (int i = 0; i < bytes.length; i += 2) {
            int lead = bytes[i] & 0xFF;
            if ((lead < 0x81 || lead > 0x9F) && (lead < 0xE0 || lead > 0xEB)) {
                return false;
            }
        }
        return true;
    }
}
