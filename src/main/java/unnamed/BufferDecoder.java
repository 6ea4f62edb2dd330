/*
 * Interface for decoders that turn a byte range into subtitle cues. feed streams each
 * CuesWithTiming to a consumer, and decodeBuffer collects them all into one Subtitle.
 */
package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleParser.OutputOptions;

import com.google.common.collect.ImmutableList;

public interface BufferDecoder {

    void feed(byte[] buffer, int start, int length, OutputOptions mode, Consumer<CuesWithTiming> consumer);

    int getBytesConsumed();

    default void reset() {
    }

    // Декодирует length байт буфера начиная с offset и собирает все результаты в один список.
    default Subtitle decodeBuffer(final byte[] view, final int offset, final int length) {
        final ImmutableList.Builder<CuesWithTiming> buffer = ImmutableList.builder();
        final Consumer<CuesWithTiming> collector = buffer::add;
        // OutputOptions.allCues requests every cue in the range, whatever its timing.
        feed(view, offset, length, OutputOptions.allCues(), collector);
        return new ListDecodedBytes(buffer.build());
    }
}
