/*
 * Reports support for a media format and creates a subtitle parser for it, defaulting to the
 * UNSUPPORTED factory.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.extractor.text.SubtitleParser;

public interface FormatSupportProvider {

    SubtitleParser.Factory DEFAULT_INSTANCE = SubtitleParser.Factory.UNSUPPORTED;

    SubtitleParser createRenderer(Format format);

    int getSupportLevel(Format format);

    boolean supportsFormat(Format format);
}
