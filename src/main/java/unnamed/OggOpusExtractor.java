/*
 * Adapts OpusReader to media3's Extractor. sniff only peeks for an Ogg first page whose first
 * packet starts with OpusReader.headerPrefix, and read and seek pass straight to the reader.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.TrackOutput;

import java.io.IOException;

/** An Ogg Opus stream read by OpusReader: one audio track. */
public final class OggOpusExtractor implements Extractor {
    public final OpusReader reader = new OpusReader();

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        return OggPayloadReader.sniff(input, OpusReader.headerPrefix);
    }

    @Override
    public void init(ExtractorOutput output) {
        // Declares one audio track, id 0, and ends the track list before reader.init, since the
        // reader writes only to this track.
        TrackOutput track = output.track(0, C.TRACK_TYPE_AUDIO);
        output.endTracks();
        reader.init(output, track);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        return reader.read(input, seekPosition);
    }

    @Override
    public void seek(long position, long timeUs) {
        reader.seek(position, timeUs);
    }

    @Override
    public void release() {
    }
}
