/*
 * Contract for a stage that is configured with an input format, takes input buffers and
 * end-of-stream, and yields output buffers.
 */
package unnamed;

import androidx.media3.common.audio.AudioProcessor.AudioFormat;
import androidx.media3.common.audio.AudioProcessor.UnhandledAudioFormatException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface AudioProcessor {

    /**
     * Zero-capacity direct buffer in native byte order.
     */
    ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    default long adjustTime(long timeUs) {
        return timeUs;
    }

    boolean isActive();

    boolean isEnded();

    ByteBuffer getOutput();

    AudioFormat configure(AudioFormat inputFormat) throws UnhandledAudioFormatException;

    void queueEndOfStream();

    void queueInput(ByteBuffer byteBuffer);

    void flush();

    void reset();
}
