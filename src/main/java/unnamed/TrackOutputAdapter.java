/*
 * Sits between an extractor and a downstream TrackOutput for text tracks. It either forwards every
 * call unchanged or turns subtitle samples into encoded cue samples. format decides the path: a
 * supported format gets a parser and a cues format is announced downstream; otherwise parser stays
 * null and every later call is passed through. In parsing mode, sampleData appends raw bytes to
 * the sampleData buffer. sampleMetadata then parses the sample that ends offset bytes before
 * sampleDataEnd and writes one encoded sample for each CuesWithTiming. format must come before any
 * data, because parser chooses the path.
 */
package unnamed;

import android.util.Log;

import androidx.media3.common.C;
import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.text.CueEncoder;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleParser;

import java.io.EOFException;
import java.io.IOException;

/**
 * The text track output that CacheEditor's extractor role hands out for type 3 (text) tracks:
 * samples of a format the parser provider supports are parsed and passed on as media3's binary
 * cues; other formats go straight through to the wrapped output (media3's package-private
 * subtitle-transcoding track output). When {@link #i} is set, a sample that fails to parse is
 * dropped with a warning instead of failing the load.
 */
public final class TrackOutputAdapter implements TrackOutput {
    public final TrackOutput delegate;
    public final FormatSupportProvider parsers;
    public final CueEncoder cueEncoder = new CueEncoder();
    public final ParsableByteArray scratch = new ParsableByteArray();
    /**
     * Bytes from sampleDataStart up to sampleDataEnd are written but not yet consumed by
     * sampleMetadata. Both reset to 0 once everything has been consumed.
     */
    public int sampleDataStart;
    public int sampleDataEnd;
    public byte[] sampleData = Util.EMPTY_BYTE_ARRAY;
    public SubtitleParser parser;
    public Format currentFormat;
    /** Set when the extractor also has non-text tracks: parse errors then skip the sample. */
    public boolean i;

    public TrackOutputAdapter(TrackOutput delegate, FormatSupportProvider parsers) {
        this.delegate = delegate;
        this.parsers = parsers;
    }

    @Override
    public void format(Format format) {
        Assertions.checkNotNull(format.sampleMimeType);
        Assertions.checkArgument(MimeTypes.getTrackType(format.sampleMimeType) == C.TRACK_TYPE_TEXT);
        if (!format.equals(currentFormat)) {
            currentFormat = format;
            // The parser is rebuilt only when the format changes; an equal format keeps the
            // current parser.
            parser = parsers.supportsFormat(format) ? parsers.createRenderer(format) : null;
        }
        if (parser == null) {
            delegate.format(format);
            return;
        }
        // Downstream sees media3 cues, with the original MIME type kept in codecs and
        // sample-relative subsample timing.
        delegate.format(format.buildUpon()
                .setSampleMimeType(MimeTypes.APPLICATION_MEDIA3_CUES)
                .setCodecs(format.sampleMimeType)
                .setSubsampleOffsetUs(Format.OFFSET_SAMPLE_RELATIVE)
                .setCueReplacementBehavior(parsers.getSupportLevel(format))
                .build());
    }

    @Override
    public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException {
        if (parser == null) {
            return delegate.sampleData(input, length, allowEndOfInput, sampleDataPart);
        }
        ensureCapacity(length);
        // Reads at most length bytes into the free tail. Fewer bytes may arrive, and only the
        // bytes actually read are counted.
        int read = input.read(sampleData, sampleDataEnd, length);
        if (read == C.RESULT_END_OF_INPUT) {
            if (allowEndOfInput) {
                return C.RESULT_END_OF_INPUT;
            }
            throw new EOFException();
        }
        sampleDataEnd += read;
        return read;
    }

    @Override
    public void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
        if (parser == null) {
            delegate.sampleData(data, length, sampleDataPart);
            return;
        }
        ensureCapacity(length);
        data.readBytes(sampleData, sampleDataEnd, length);
        sampleDataEnd += length;
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, TrackOutput.CryptoData cryptoData) {
        if (parser == null) {
            delegate.sampleMetadata(timeUs, flags, size, offset, cryptoData);
            return;
        }
        Assertions.checkArgument(cryptoData == null, "DRM on subtitles is not supported");
        // offset counts the bytes written after this sample's end. For example, sampleDataEnd 120,
        // offset 20 and size 50 give start 50, so the sample occupies bytes 50 to 99.
        int start = sampleDataEnd - offset - size;
        try {
            parser.parse(sampleData, start, size, SubtitleParser.OutputOptions.allCues(),
                    cues -> outputSample(cues, timeUs, flags));
        } catch (RuntimeException e) {
            // Without i the error propagates and sampleDataStart stays where it was.
            if (!i) {
                throw e;
            }
            Log.w("TrackOutputAdapter", "Parsing subtitles failed, ignoring sample.", e);
        }
        // Also runs after a logged parse failure, so the failed sample's bytes count as consumed.
        sampleDataStart = start + size;
        if (sampleDataStart == sampleDataEnd) {
            sampleDataStart = 0;
            sampleDataEnd = 0;
        }
    }

    private void outputSample(CuesWithTiming cues, long timeUs, int flags) {
        Assertions.checkStateNotNull(currentFormat);
        byte[] bytes = cueEncoder.encode(cues.cues, cues.durationUs);
        scratch.reset(bytes);
        delegate.sampleData(scratch, bytes.length);
        long outTimeUs;
        // A cue without its own start is placed at the sample time. This is allowed only when the
        // format's offsets are sample-relative.
        if (cues.startTimeUs == C.TIME_UNSET) {
            Assertions.checkState(currentFormat.subsampleOffsetUs == Format.OFFSET_SAMPLE_RELATIVE);
            outTimeUs = timeUs;
        } else if (currentFormat.subsampleOffsetUs == Format.OFFSET_SAMPLE_RELATIVE) {
            outTimeUs = timeUs + cues.startTimeUs;
        } else {
            // Absolute cue times: the format's offset is added to the cue start. For example, a
            // start of 2,000,000 us plus an offset of 500,000 us gives 2,500,000 us.
            outTimeUs = cues.startTimeUs + currentFormat.subsampleOffsetUs;
        }
        // The encoded cues were written as one whole sample just before, so the metadata uses
        // offset 0.
        delegate.sampleMetadata(outTimeUs, flags, bytes.length, 0, null);
    }

    /** Makes room for size more bytes after sampleDataEnd, moving kept bytes to the front. */
    private void ensureCapacity(int size) {
        if (sampleData.length - sampleDataEnd >= size) {
            return;
        }
        int kept = sampleDataEnd - sampleDataStart;
        // Grows to at least twice the kept bytes, or to kept plus size. For example, with kept 10,
        // size 30 and length 32, the target is 40, so a new array is made. With length 100, start
        // 80, end 90 and size 20, the target is 30, so the bytes are moved to the front of the
        // same array.
        int target = Math.max(kept * 2, kept + size);
        byte[] dest = target <= sampleData.length ? sampleData : new byte[target];
        System.arraycopy(sampleData, sampleDataStart, dest, 0, kept);
        sampleDataStart = 0;
        sampleDataEnd = kept;
        sampleData = dest;
    }
}
