package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.ExtractorUtil;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

import java.io.IOException;
import java.util.Arrays;

/**
 * Reads one logical Ogg stream: finds each page ("OggS", version 0, type flags, granule position,
 * lacing values), joins the laced segments into packets, also across pages, and hands the leading
 * packets to readHeaders until it returns false. Each later packet is written to the TrackOutput as
 * one key-frame sample, timed by the granules (samples at sampleRate) that payloadDuration counts
 * from the start. Forward reading only: the seek map is unseekable.
 */
public abstract class OggPayloadReader {
    public static final int STATE_READ_HEADERS = 0;
    public static final int STATE_SKIP_HEADERS = 1;
    public static final int STATE_READ_PAYLOAD = 2;
    public static final int STATE_END_OF_INPUT = 3;
    public static final int PAGE_HEADER_SIZE = 27;

    public int sampleRate;
    public OggSetupData setupData = new OggSetupData();
    public ExtractorOutput output;
    public TrackOutput trackOutput;
    public int state;
    /** Input position just past the last header packet. */
    public long payloadStartPosition;
    /** Granules written before the next packet. */
    public long currentGranule;
    public boolean formatSet;
    public boolean seekMapSet;
    /** The packet readHeaders refused is the first audio packet, still to be written. */
    public boolean packetPending;

    /** The current page: type flags (1 continued packet, 2 first page, 4 last page) and laces. */
    public int pageType;
    public long pageGranulePosition;
    public int segmentCount;
    public final int[] laces = new int[255];
    /** The next lace of the current page to read, or -1 before a page header. */
    public int laceIndex = -1;
    public final ParsableByteArray packet = new ParsableByteArray(new byte[255 * 255], 0);
    public boolean packetComplete;
    private final byte[] headerBytes = new byte[PAGE_HEADER_SIZE + 255];

    /** Number of granules (samples) the audio packet holds, or -1 to drop it. */
    public abstract long payloadDuration(ParsableByteArray packet);

    /** Reads packet if it is a header packet into setupData and returns true, else returns false. */
    public abstract boolean readHeaders(ParsableByteArray packet, long position, OggSetupData setupData)
            throws IOException;

    public void init(ExtractorOutput output, TrackOutput trackOutput) {
        this.output = output;
        this.trackOutput = trackOutput;
        reset(true);
    }

    /** Starts over; with headerData the headers are read again, else skipped. */
    public void reset(boolean headerData) {
        if (headerData) {
            setupData = new OggSetupData();
            payloadStartPosition = 0;
            state = STATE_READ_HEADERS;
        } else {
            state = STATE_SKIP_HEADERS;
        }
        currentGranule = 0;
    }

    /** The input now continues at position, which plays at timeUs. */
    public void seek(long position, long timeUs) {
        packet.reset(0);
        packetComplete = false;
        packetPending = false;
        laceIndex = -1;
        if (position == 0) {
            reset(!seekMapSet);
        } else if (state != STATE_READ_HEADERS) {
            currentGranule = sampleRate * timeUs / C.MICROS_PER_SECOND;
            state = STATE_READ_PAYLOAD;
        }
    }

    /** One step of reading, as Extractor.read: RESULT_CONTINUE or RESULT_END_OF_INPUT. */
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        switch (state) {
            case STATE_READ_HEADERS:
                while (true) {
                    if (!readPacket(input)) {
                        state = STATE_END_OF_INPUT;
                        return Extractor.RESULT_END_OF_INPUT;
                    }
                    if (!readHeaders(packet, payloadStartPosition, setupData)) {
                        break;
                    }
                    payloadStartPosition = input.getPosition();
                }
                sampleRate = setupData.stats.sampleRate;
                if (!formatSet) {
                    trackOutput.format(setupData.stats);
                    formatSet = true;
                }
                if (!seekMapSet) {
                    output.seekMap(new SeekMap.Unseekable(C.TIME_UNSET));
                    seekMapSet = true;
                }
                packetPending = true;
                state = STATE_READ_PAYLOAD;
                return Extractor.RESULT_CONTINUE;
            case STATE_SKIP_HEADERS:
                input.skipFully((int) payloadStartPosition);
                state = STATE_READ_PAYLOAD;
                return Extractor.RESULT_CONTINUE;
            case STATE_READ_PAYLOAD:
                if (!packetPending && !readPacket(input)) {
                    state = STATE_END_OF_INPUT;
                    return Extractor.RESULT_END_OF_INPUT;
                }
                packetPending = false;
                long granules = payloadDuration(packet);
                if (granules >= 0) {
                    int size = packet.limit();
                    trackOutput.sampleData(packet, size);
                    long timeUs = currentGranule * C.MICROS_PER_SECOND / sampleRate;
                    trackOutput.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, size, 0, null);
                    currentGranule += granules;
                }
                return Extractor.RESULT_CONTINUE;
            default:
                return Extractor.RESULT_END_OF_INPUT;
        }
    }

    /**
     * Whether input starts with a first Ogg page whose first packet begins with signature (for
     * example OpusReader.headerPrefix). Only peeks.
     */
    public static boolean sniff(ExtractorInput input, byte[] signature) throws IOException {
        byte[] header = new byte[PAGE_HEADER_SIZE + 255];
        if (!ExtractorUtil.peekFullyQuietly(input, header, 0, PAGE_HEADER_SIZE, true)
                || !isPageStart(header) || (header[5] & 2) == 0) {
            return false;
        }
        int segments = header[26] & 255;
        if (!ExtractorUtil.peekFullyQuietly(input, header, PAGE_HEADER_SIZE, segments, true)) {
            return false;
        }
        byte[] start = new byte[signature.length];
        return ExtractorUtil.peekFullyQuietly(input, start, 0, start.length, true)
                && Arrays.equals(start, signature);
    }

    private static boolean isPageStart(byte[] header) {
        return header[0] == 'O' && header[1] == 'g' && header[2] == 'g' && header[3] == 'S' && header[4] == 0;
    }

    /** Reads the next whole packet into packet; false when the input ends first. */
    private boolean readPacket(ExtractorInput input) throws IOException {
        if (packetComplete) {
            packetComplete = false;
            packet.reset(0);
        }
        while (!packetComplete) {
            if (laceIndex < 0) {
                if (!readPageHeader(input)) {
                    return false;
                }
                laceIndex = 0;
                if ((pageType & 1) != 0 && packet.limit() == 0) {
                    // After a seek the page begins with the end of a packet whose start is gone.
                    if (!ExtractorUtil.skipFullyQuietly(input, nextSegmentsSize())) {
                        return false;
                    }
                }
            }
            int start = laceIndex;
            int size = nextSegmentsSize();
            if (size > 0) {
                packet.ensureCapacity(packet.limit() + size);
                if (!ExtractorUtil.readFullyQuietly(input, packet.getData(), packet.limit(), size)) {
                    return false;
                }
                packet.setLimit(packet.limit() + size);
            }
            // A lace below 255 ends the packet; 255 at the page's end continues it on the next page.
            packetComplete = laceIndex > start && laces[laceIndex - 1] != 255 && packet.limit() > 0;
            if (laceIndex == segmentCount) {
                laceIndex = -1;
            }
        }
        return true;
    }

    /** Adds up the laces from laceIndex to the first below 255 or the page's end, moving past them. */
    private int nextSegmentsSize() {
        int size = 0;
        while (laceIndex < segmentCount) {
            int lace = laces[laceIndex++];
            size += lace;
            if (lace != 255) {
                break;
            }
        }
        return size;
    }

    /** Finds the next page, reads its header and laces and moves past them; false at the end. */
    private boolean readPageHeader(ExtractorInput input) throws IOException {
        byte[] header = headerBytes;
        while (true) {
            input.resetPeekPosition();
            if (!ExtractorUtil.peekFullyQuietly(input, header, 0, PAGE_HEADER_SIZE, true)) {
                return false;
            }
            if (isPageStart(header)) {
                break;
            }
            input.resetPeekPosition();
            input.skipFully(1);
        }
        ParsableByteArray fields = new ParsableByteArray(header, PAGE_HEADER_SIZE);
        fields.setPosition(5);
        pageType = fields.readUnsignedByte();
        pageGranulePosition = fields.readLittleEndianLong();
        segmentCount = header[26] & 255;
        if (!ExtractorUtil.peekFullyQuietly(input, header, PAGE_HEADER_SIZE, segmentCount, true)) {
            return false;
        }
        for (int i = 0; i < segmentCount; i++) {
            laces[i] = header[PAGE_HEADER_SIZE + i] & 255;
        }
        input.resetPeekPosition();
        return ExtractorUtil.skipFullyQuietly(input, PAGE_HEADER_SIZE + segmentCount);
    }
}
