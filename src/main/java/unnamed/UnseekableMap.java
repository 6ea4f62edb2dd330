package unnamed;

import androidx.media3.extractor.SeekMap;

/**
 * Seek map of a stream that cannot seek: every seek goes to the start. media3's
 * {@link SeekMap.Unseekable} under the name the readers use.
 */
public class UnseekableMap extends SeekMap.Unseekable {

    public UnseekableMap(long durationUs) {
        super(durationUs);
    }
}
