/*
 * Adapts a SubtitleParser to the media3 Extractor contract by reading the whole input into memory,
 * parsing it once into cue samples and writing those samples to a single track. An int state
 * drives read: 0 before init, 1 ready to size the buffer, 2 reading, 3 skipping input before
 * replaying samples after a seek, 4 finished, 5 released. seek moves 2 back to 1 and 4 to 3, and
 * seekTimeUs, a sentinel while unset, chooses which cues are parsed or replayed.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.IndexSeekMap;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.text.SubtitleParser;

import com.google.common.primitives.Ints;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public final class SubtitleExtractor implements Extractor {
    public final SubtitleParser subtitleParser;
    public final Format format;
    public final ArrayList samples;
    public final ParsableByteArray scratch;
    public TrackOutput trackOutput;
    public int state;
    public byte[] buffer;
    public int bytesRead;
    public long[] timestamps;
    /**
     * Holds the constructor's sentinel, meaning no seek target, until seek stores a time.
     */
    public long seekTimeUs;

    public SubtitleExtractor(final SubtitleParser subtitleParser, final Format playerStats) {
        this.subtitleParser = subtitleParser;
        this.buffer = Util.EMPTY_BYTE_ARRAY;
        this.scratch = new ParsableByteArray();
        Format cuesFormat;
        // Without an input format, init declares no track format or seek map; otherwise the copy
        // is relabelled as cue data and keeps the language and the parser's replacement behaviour.
        if (playerStats != null) {
            final Format.Builder builder = playerStats.buildUpon();
            builder.setSampleMimeType(MimeTypes.normalizeMimeType("application/x-media3-cues"));
            builder.setLanguage(playerStats.language);
            builder.setCueReplacementBehavior(subtitleParser.getCueReplacementBehavior());
            cuesFormat = builder.build();
        }
        else {
            cuesFormat = null;
        }
        this.format = cuesFormat;
        this.samples = new ArrayList();
        this.state = 0;
        this.timestamps = Util.EMPTY_LONG_ARRAY;
        this.seekTimeUs = -9223372036854775807L;
    }

    public final void writeSample(final SubtitleSample subtitleSample) {
        final TrackOutput output = this.trackOutput;
        // Requires init to have created the track output first.
        output.getClass();
        final byte[] data = subtitleSample.data;
        final int length = data.length;
        final ParsableByteArray scratch = this.scratch;
        scratch.getClass();
        // Wraps the sample bytes in the shared scratch array and writes all of them as one
        // key-frame sample at the sample's time, with no encryption data.
        scratch.reset(data, data.length);
        output.sampleData(scratch, length);
        output.sampleMetadata(subtitleSample.timeUs, 1, length, 0, null);
    }

    @Override
    public final void init(final ExtractorOutput outputSink) {
        // init may run only once, from state 0.
        Assertions.checkState(this.state == 0);
        final TrackOutput track = this.trackOutput = outputSink.track(0, 3);
        final Format format = this.format;
        if (format != null) {
            track.format(format);
            outputSink.endTracks();
            // A seek map with a single point at position 0, so any seek restarts from the
            // beginning of the input.
            outputSink.seekMap(new IndexSeekMap(new long[]{0L}, new long[]{0L}, -9223372036854775807L));
        }
        this.state = 1;
    }

    @Override
    public final int read(final ExtractorInput extractorStreamInput, final PositionHolder timestampHolder) throws IOException {
        final int e = this.state;
        Assertions.checkState(e != 0 && e != 5);
        final int e2 = this.state;
        final int n = 1024;
        // Sizes the buffer to the input length when known, else 1024 bytes, keeping a larger
        // buffer already allocated; a length beyond int range makes checkedCast throw.
        if (e2 == 1) {
            int n2;
            if (extractorStreamInput.getLength() != -1L) {
                n2 = Ints.checkedCast(extractorStreamInput.getLength());
            }
            else {
                n2 = 1024;
            }
            if (n2 > this.buffer.length) {
                this.buffer = new byte[n2];
            }
            this.bytesRead = 0;
            this.state = 2;
        }
        final int e3 = this.state;
        final ArrayList list = this.samples;
        if (e3 == 2) {
            final byte[] f = this.buffer;
            // A full buffer grows by 1024 bytes before each read, so input of unknown length is
            // taken in 1024-byte increments.
            if (f.length == this.bytesRead) {
                this.buffer = Arrays.copyOf(f, f.length + 1024);
            }
            final byte[] f2 = this.buffer;
            final int g = this.bytesRead;
            final int read = extractorStreamInput.read(f2, g, f2.length - g);
            if (read != -1) {
                this.bytesRead += read;
            }
            final long length = extractorStreamInput.getLength();
            // Parsing starts once the known length is fully read or the input reports its end;
            // until then read returns 0 to be called again.
            if (length != -1L && this.bytesRead == length || read == -1) {
                try {
                    final long i = this.seekTimeUs;
                    SubtitleParser.OutputOptions seekOptions;
                    // With a seek time the parser emits cues from that time on, then the earlier
                    // ones; without one it emits all cues.
                    if (i != -9223372036854775807L) {
                        seekOptions = SubtitleParser.OutputOptions.cuesAfterThenRemainingCuesBefore(i);
                    }
                    else {
                        seekOptions = SubtitleParser.OutputOptions.allCues();
                    }
                    this.subtitleParser.parse(this.buffer, 0, this.bytesRead, seekOptions, new SampleListener(list, i, this::writeSample));
                    // Samples are sorted and their times copied into timestamps, which a later
                    // seek binary-searches; the buffer is dropped once parsed.
                    Collections.sort(list);
                    this.timestamps = new long[list.size()];
                    for (int j = 0; j < list.size(); ++j) {
                        this.timestamps[j] = ((SubtitleSample)list.get(j)).timeUs;
                    }
                    this.buffer = Util.EMPTY_BYTE_ARRAY;
                }
                catch (final RuntimeException ex) {
                    // Runtime failures in the parser surface as a malformed-container
                    // ParserException.
                    throw ParserException.createForMalformedContainer("SubtitleParser failed.", ex);
                }
                this.state = 4;
            }
        }
        // After a seek on finished data the rest of the input is skipped in chunks; samples are
        // replayed only once skip reports the end.
        if (this.state == 3 && extractorStreamInput.skip(extractorStreamInput.getLength() != -1L ? Ints.checkedCast(extractorStreamInput.getLength()) : n) == -1) {
            final long i2 = this.seekTimeUs;
            int k;
            if (i2 == -9223372036854775807L) {
                k = 0;
            }
            else {
                // Starts at the last sample at or before the seek time, or at the first sample if
                // none is. Example: times 0, 2000000 and 5000000 with a seek to 3000000 give k =
                // 1, so the samples at 2000000 and 5000000 are written again.
                k = Util.binarySearchFloor(this.timestamps, i2, true, true);
            }
            while (k < list.size()) {
                this.writeSample((SubtitleSample)list.get(k));
                ++k;
            }
            this.state = 4;
        }
        if (this.state == 4) {
            // Returning -1 tells the caller the input is finished; 0 asks it to call read again.
            return -1;
        }
        return 0;
    }

    @Override
    public final void release() {
        // A second call does nothing, so the parser is reset only once.
        if (this.state == 5) {
            return;
        }
        this.subtitleParser.reset();
        this.state = 5;
    }

    @Override
    public final void seek(final long n, final long i) {
        final int e = this.state;
        Assertions.checkState(e != 0 && e != 5);
        this.seekTimeUs = i;
        // A seek while reading restarts from state 1 and rereads the input with the new time; a
        // seek after parsing goes to state 3 to replay the stored samples.
        if (this.state == 2) {
            this.state = 1;
        }
        if (this.state == 4) {
            this.state = 3;
        }
    }

    @Override
    public final boolean sniff(final ExtractorInput extractorStreamInput) {
        // Accepts any input without inspecting it.
        return true;
    }
}
