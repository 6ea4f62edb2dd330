package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.BaseAudioProcessor;

import java.nio.ByteBuffer;

/**
 * The player's audio delay: an audio processor on 16-bit PCM that passes the audio through and,
 * once after each change (pending), puts delayMs of silence in front of it, so the sound starts
 * that much later. ExoPlaybackController.setSeekOffset sets the delay from a negative offset.
 */
public final class BufferLoader extends BaseAudioProcessor {
    public volatile long delayMs;
    public volatile boolean pending;
    /** The silence last written, kept so the same length is not allocated twice. */
    public byte[] buffer;

    @Override
    protected AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat)
            throws AudioProcessor.UnhandledAudioFormatException {
        if (inputAudioFormat.encoding != C.ENCODING_PCM_16BIT) {
            throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
        }
        return inputAudioFormat;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        int silenceBytes = 0;
        if (pending) {
            pending = false;
            long frames = delayMs * inputAudioFormat.sampleRate / 1000L;
            silenceBytes = (int) Math.min(Integer.MAX_VALUE / 2, frames * inputAudioFormat.bytesPerFrame);
        }
        int remaining = inputBuffer.remaining();
        if (remaining == 0 && silenceBytes == 0) {
            return;
        }
        ByteBuffer output = replaceOutputBuffer(silenceBytes + remaining);
        if (silenceBytes > 0) {
            if (buffer == null || buffer.length != silenceBytes) {
                buffer = new byte[silenceBytes];
            }
            output.put(buffer);
        }
        output.put(inputBuffer);
        output.flip();
    }
}
