/*
 * Finds the cheapest split of the text into QR segments by dynamic programming over character
 * positions. From one position, buildEdges offers byte, kanji, alphanumeric and numeric edges.
 * offerEdge keeps, in each cell of the position an edge reaches, the edge with the fewest total
 * bits. encodeOptimal walks the positions in order and wraps the cheapest edge at the end in a
 * SegmentList.
 */
package unnamed;

import com.google.zxing.WriterException;
import com.google.zxing.common.ECIEncoderSet;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;

import java.nio.charset.Charset;

/**
 * Splits the content into segments of different modes so that the encoded data needs as
 * few bits as possible.
 */
public final class OptimalSegmentEncoder {

    public final String text;

    public final boolean extended;

    public final ErrorCorrectionLevel ecLevel;

    public final ECIEncoderSet encoderSet;

    public OptimalSegmentEncoder(String content, Charset encoding, boolean extended, ErrorCorrectionLevel ecLevel) {
        this.text = content;
        this.extended = extended;
        encoderSet = new ECIEncoderSet(content, encoding, -1);
        this.ecLevel = ecLevel;
    }

    /**
     * Maps the group from Strings.ordinalOf to a sample version: ordinal 0 gives version 9,
     * ordinal 1 gives 26, and anything else gives 40.
     */
    public static Version charCountBitsFor(int version) {
        switch (Strings.ordinalOf(version)) {
        case 1:
            return Version.getVersionForNumber(26);

        case 0:
            return Version.getVersionForNumber(9);
        }
        return Version.getVersionForNumber(40);
    }

    /**
     * The ordinals follow ZXing's Mode enum: 1 numeric, 2 alphanumeric, 4 byte, 6 kanji.
     * Alphanumeric accepts only characters below '`' whose CODE_TABLE entry is not -1, so
     * lowercase letters fail. Byte always passes here because buildEdges checks the encoders; any
     * other mode is rejected.
     */
    public static boolean canEncodeAs(Mode mode, char c) {
        switch (mode.ordinal()) {
        case 1:
            return '0' <= c && c <= '9';

        case 2:
            return (c < '`' ? EncodingTables.CODE_TABLE[c] : -1) != -1;

        case 4:
            return true;

        case 6:
            return EncodingTables.accepts(Character.toString(c));

        }
        return false;
    }

    /**
     * Each cell has one slot per mode: kanji 0, alphanumeric 1, numeric 2, byte 3. A new edge
     * replaces a slot only if it is strictly cheaper, so on a tie the first edge offered stays; an
     * edge in any other mode is reported and dropped.
     */
    public static void offerEdge(ModeEdge[][][] edges, int position, ModeEdge edge) {
        ModeEdge[] coming = edges[position + edge.characterLength][edge.encoderIndex];
        int modeNum = 2;
        switch (edge.mode.ordinal()) {
        case 1:
            break;

        case 2:
            modeNum = 1;
            break;

        case 4:
            modeNum = 3;
            break;

        case 6:
            modeNum = 0;
            break;

        default:
            ErrorLogger.fail(edge.mode, "Illegal mode ");
            return;
        }
        ModeEdge edgeInModeFromComing = coming[modeNum];
        if (edgeInModeFromComing == null || edgeInModeFromComing.totalBits > edge.totalBits) {
            coming[modeNum] = edge;
        }
    }

    /**
     * If the priority encoder can encode the current character, byte edges are tried for that
     * encoder alone. Example: at position 0 of 123A, numeric covers 123 and lands at 3, and
     * alphanumeric covers 12 and lands at 2.
     */
    public final void buildEdges(Version bits, ModeEdge[][][] edges, int position, ModeEdge from) {
        int start = 0;
        int end = encoderSet.length();
        int s = encoderSet.getPriorityEncoderIndex();
        if (s >= 0) {
            char c = text.charAt(position);
            if (encoderSet.canEncode(c, s)) {
                start = s;
                end = s + 1;
            }
        }

        for (int i = start; i < end; i++) {
            char c = text.charAt(position);
            if (encoderSet.canEncode(c, i)) {
                offerEdge(edges, position, new ModeEdge(this, Mode.BYTE, position, i, 1, from, bits));
            }
        }

        char charit = text.charAt(position);
        if (canEncodeAs(Mode.KANJI, charit)) {
            offerEdge(edges, position, new ModeEdge(this, Mode.KANJI, position, 0, 1, from, bits));
        }

        int inputLength = text.length();
        if (canEncodeAs(Mode.ALPHANUMERIC, text.charAt(position))) {
            offerEdge(edges, position, new ModeEdge(this, Mode.ALPHANUMERIC, position, 0, position + 1 < inputLength && canEncodeAs(Mode.ALPHANUMERIC, text.charAt(position + 1)) ? 2 : 1, from, bits));
        }
        if (canEncodeAs(Mode.NUMERIC, text.charAt(position))) {
            offerEdge(edges, position, new ModeEdge(this, Mode.NUMERIC, position, 0, position + 1 < inputLength && canEncodeAs(Mode.NUMERIC, text.charAt(position + 1)) ? (position + 2 < inputLength && canEncodeAs(Mode.NUMERIC, text.charAt(position + 2)) ? 3 : 2) : 1, from, bits));
        }
    }

    /**
     * The text must not be empty, because position 0 is read at once. The table has one row per
     * position plus one for the end, one column per encoder, and four mode slots.
     */
    public final SegmentList encodeOptimal(Version bits) throws WriterException {
        int inputLength = text.length();

        ModeEdge[][][] edges = new ModeEdge[inputLength + 1][encoderSet.length()][4];
        buildEdges(bits, edges, 0, null);

        // Ascending order works because every edge lands at a later position, so all edges into
        // position i exist before i is expanded.
        for (int i = 1; i <= inputLength; i++) {
            for (int j = 0; j < encoderSet.length(); j++) {
                for (int k = 0; k < 4; k++) {
                    // Edges at the end position are complete paths and are not extended.
                    if (edges[i][j][k] != null && i < inputLength) {
                        buildEdges(bits, edges, i, edges[i][j][k]);
                    }
                }
            }
        }

        int minimalJ = -1;
        int minimalK = -1;
        int minimalBits = Integer.MAX_VALUE;
        for (int j = 0; j < encoderSet.length(); j++) {
            for (int k = 0; k < 4; k++) {
                if (edges[inputLength][j][k] != null) {
                    int bitCount = edges[inputLength][j][k].totalBits;
                    // The strict comparison keeps the first cheapest edge found, in encoder order
                    // and then mode order.
                    if (bitCount < minimalBits) {
                        minimalBits = bitCount;
                        minimalJ = j;
                        minimalK = k;
                    }
                }
            }
        }

        // If no edge reaches the end, some character could not be covered by any mode.
        if (minimalJ < 0) {
            throw new WriterException(Strings.concat("Internal error: failed to encode \"", text, "\""));
        }

        return new SegmentList(this, bits, edges[inputLength][minimalJ][minimalK]);
    }

}
