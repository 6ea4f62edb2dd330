package unnamed;

import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;

/**
 * One step of OptimalSegmentEncoder's search (ZXing's MinimalEncoder.Edge): characterLength
 * characters from fromPosition in one mode and character set, with totalBits, the bits of the
 * whole path up to and including this step.
 */
public final class ModeEdge {
    public final Mode mode;
    public final int fromPosition;
    /** The character set; an edge that is not BYTE keeps the one of the edge before it. */
    public final int encoderIndex;
    public final int characterLength;
    public final ModeEdge previous;
    public final int totalBits;

    public ModeEdge(OptimalSegmentEncoder encoder, Mode mode, int fromPosition, int encoderIndex,
                    int characterLength, ModeEdge previous, Version version) {
        this.mode = mode;
        this.fromPosition = fromPosition;
        this.encoderIndex = mode == Mode.BYTE || previous == null ? encoderIndex : previous.encoderIndex;
        this.characterLength = characterLength;
        this.previous = previous;

        int size = previous != null ? previous.totalBits : 0;
        boolean needEci = needsEci(this);
        // A new segment header (mode and character count) when the mode or character set changes.
        if (previous == null || mode != previous.mode || needEci) {
            size += 4 + mode.getCharacterCountBits(version);
        }
        if (mode == Mode.KANJI) {
            size += 13;
        } else if (mode == Mode.ALPHANUMERIC) {
            size += characterLength == 1 ? 6 : 11;
        } else if (mode == Mode.NUMERIC) {
            size += characterLength == 1 ? 4 : characterLength == 2 ? 7 : 10;
        } else if (mode == Mode.BYTE) {
            size += 8 * encoder.encoderSet.encode(
                    encoder.text.substring(fromPosition, fromPosition + characterLength), this.encoderIndex).length;
            if (needEci) {
                size += 4 + 8; // the ECI header and an 8-bit assignment number
            }
        }
        totalBits = size;
    }

    /**
     * A BYTE edge needs an ECI segment before it when it starts the text in a character set other
     * than the first (ISO-8859-1), or when its character set differs from the edge before it.
     */
    static boolean needsEci(ModeEdge edge) {
        ModeEdge previous = edge.previous;
        return edge.mode == Mode.BYTE
                && (previous == null ? edge.encoderIndex != 0 : edge.encoderIndex != previous.encoderIndex);
    }
}
