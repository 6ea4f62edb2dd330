package unnamed;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;

import java.util.ArrayList;

/**
 * The segments of OptimalSegmentEncoder's cheapest path, in text order (ZXing's
 * MinimalEncoder.ResultList): ECI segments where the character set changes and FNC1 first for GS1
 * content. The version is the smallest of the given version's size class (1-9, 10-26, 27-40) that
 * holds the bits.
 */
public final class SegmentList extends ArrayList<SegmentList.Segment> {

    public final OptimalSegmentEncoder encoder;
    public final Version version;

    public SegmentList(OptimalSegmentEncoder encoder, Version version, ModeEdge solution) {
        this.encoder = encoder;
        int length = 0;
        boolean containsEci = false;
        for (ModeEdge current = solution; current != null; current = current.previous) {
            length += current.characterLength;
            ModeEdge previous = current.previous;
            boolean needEci = ModeEdge.needsEci(current);
            containsEci |= needEci;
            // Walking back, a segment starts where the edge before has another mode or set.
            if (previous == null || previous.mode != current.mode || needEci) {
                add(0, new Segment(current.mode, current.fromPosition, current.encoderIndex, length));
                length = 0;
            }
            if (needEci) {
                add(0, new Segment(Mode.ECI, current.fromPosition, current.encoderIndex, 0));
            }
        }
        if (encoder.extended) {
            // GS1: FNC1 comes first, after an ECI if the content has one (a default-set ECI is put
            // in front when the first segment is not an ECI).
            if (get(0).mode != Mode.ECI && containsEci) {
                add(0, new Segment(Mode.ECI, 0, 0, 0));
            }
            add(get(0).mode != Mode.ECI ? 0 : 1, new Segment(Mode.FNC1_FIRST_POSITION, 0, 0, 0));
        }

        int number = version.getVersionNumber();
        int lower = number <= 9 ? 1 : number <= 26 ? 10 : 27;
        int upper = number <= 9 ? 9 : number <= 26 ? 26 : 40;
        int size = getSize(version);
        ErrorCorrectionLevel ecLevel = encoder.ecLevel;
        while (number < upper && !fits(size, Version.getVersionForNumber(number), ecLevel)) {
            number++;
        }
        while (number > lower && fits(size, Version.getVersionForNumber(number - 1), ecLevel)) {
            number--;
        }
        this.version = Version.getVersionForNumber(number);
    }

    /** The bits of all segments in the chosen version. */
    public int getSize() {
        return getSize(version);
    }

    private int getSize(Version version) {
        int size = 0;
        for (Segment segment : this) {
            size += segment.getSize(version);
        }
        return size;
    }

    /** Whether the bits fit the data codewords the version holds at the error correction level. */
    private static boolean fits(int bits, Version version, ErrorCorrectionLevel ecLevel) {
        int dataBytes = version.getTotalCodewords() - version.getECBlocksForLevel(ecLevel).getTotalECCodewords();
        return dataBytes >= (bits + 7) / 8;
    }

    /** One segment: characterLength characters from fromPosition in one mode and character set. */
    public final class Segment {
        public final Mode mode;
        public final int fromPosition;
        public final int encoderIndex;
        public final int characterLength;

        public Segment(Mode mode, int fromPosition, int encoderIndex, int characterLength) {
            this.mode = mode;
            this.fromPosition = fromPosition;
            this.encoderIndex = encoderIndex;
            this.characterLength = characterLength;
        }

        /** Header (mode and character count) plus data bits; BYTE counts the encoded bytes. */
        int getSize(Version version) {
            int size = 4 + mode.getCharacterCountBits(version);
            if (mode == Mode.KANJI) {
                size += 13 * characterLength;
            } else if (mode == Mode.ALPHANUMERIC) {
                size += characterLength / 2 * 11 + (characterLength % 2 == 1 ? 6 : 0);
            } else if (mode == Mode.NUMERIC) {
                int rest = characterLength % 3;
                size += characterLength / 3 * 10 + (rest == 1 ? 4 : rest == 2 ? 7 : 0);
            } else if (mode == Mode.BYTE) {
                size += 8 * encoder.encoderSet.encode(
                        encoder.text.substring(fromPosition, fromPosition + characterLength), encoderIndex).length;
            } else if (mode == Mode.ECI) {
                size += 8;
            }
            return size;
        }
    }
}
