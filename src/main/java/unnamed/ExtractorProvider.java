package unnamed;

import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

/**
 * The extractors of a progressive stream, as ExoPlaybackController builds its source: the app's
 * own ADTS AAC and Ogg Opus readers are tried first, then media3's other extractors.
 */
public final class ExtractorProvider implements ExtractorsFactory {

    @Override
    public Extractor[] createExtractors() {
        Extractor[] others = new DefaultExtractorsFactory().createExtractors();
        Extractor[] extractors = new Extractor[others.length + 2];
        extractors[0] = new AacAdtsReader(0);
        extractors[1] = new OggOpusExtractor();
        System.arraycopy(others, 0, extractors, 2, others.length);
        return extractors;
    }
}
