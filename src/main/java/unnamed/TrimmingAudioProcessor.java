/*
 * Removes trimStartFrames frames from the start of linear PCM audio and holds back the newest
 * trimEndFrames frames. queueInput first drops bytes still owed to the start trim. It then emits
 * everything except the newest buffer.length bytes, which it keeps in buffer as the candidate end
 * trim. onConfigure, onFlush, onQueueEndOfStream and getOutput decide what happens to those held
 * bytes at the end. trimmedFrames counts the frames dropped at either end.
 */
package unnamed;

import androidx.media3.common.audio.BaseAudioProcessor;
import androidx.media3.common.util.Util;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class TrimmingAudioProcessor extends BaseAudioProcessor {
    public int trimStartFrames;
    public int trimEndFrames;
    /**
     * This is true from onConfigure until the next onFlush. The trim sizes are turned into byte
     * counts only in that flush.
     */
    public boolean isActive;
    /**
     * The byte counts use inputAudioFormat.bytesPerFrame. For example, trimStartFrames 100 at 4
     * bytes per frame becomes 400 bytes to skip.
     */
    public int remainingSkipBytes;
    public byte[] buffer;
    public int pendingBytes;
    public long trimmedFrames;

    @Override // unnamed.BaseAudioProcessor
    public final boolean isEnded() {
        // The processor does not count as ended while held bytes remain, so getOutput still gets
        // to emit them.
        return super.isEnded() && this.pendingBytes == 0;
    }

    @Override // unnamed.BaseAudioProcessor
    public final ByteBuffer getOutput() {
        // After end of stream, bytes that are still held get emitted as a final buffer. Bytes are
        // still held here when onQueueEndOfStream kept them because isActive was false.
        if (super.isEnded()) {
            int pending = this.pendingBytes;
            if (pending > 0) {
                ((Buffer) replaceOutputBuffer(pending).put(this.buffer, 0, this.pendingBytes)).flip();
                this.pendingBytes = 0;
            }
        }
        return super.getOutput();
    }

    @Override // unnamed.BaseAudioProcessor
    public final void queueInput(ByteBuffer inputBuffer) {
        int position = inputBuffer.position();
        int limit = inputBuffer.limit();
        int remaining = limit - position;
        if (remaining == 0) {
            return;
        }
        // For the start trim, up to remainingSkipBytes of this input are skipped and counted as
        // trimmed frames. If the skip consumes the whole input, nothing is output.
        int min = Math.min(remaining, this.remainingSkipBytes);
        this.trimmedFrames += min / this.inputAudioFormat.bytesPerFrame;
        this.remainingSkipBytes -= min;
        ((Buffer) inputBuffer).position(position + min);
        if (this.remainingSkipBytes <= 0) {
            int remainingAfterSkip = remaining - min;
            // outputSize is how far held plus new bytes exceed the end-trim buffer. Example: an
            // 8-byte buffer holding 8 bytes receives 10 new bytes, so outputSize is 10. The 8 held
            // bytes and the first 2 new bytes are output, and the last 8 new bytes become the held
            // bytes. With 0 held and 4 new bytes, outputSize is -4, both counts clamp to 0,
            // nothing is output and the 4 bytes are held.
            int outputSize = (this.pendingBytes + remainingAfterSkip) - this.buffer.length;
            ByteBuffer output = replaceOutputBuffer(outputSize);
            int fromBuffer = Util.constrainValue(outputSize, 0, this.pendingBytes);
            output.put(this.buffer, 0, fromBuffer);
            int fromInput = Util.constrainValue(outputSize - fromBuffer, 0, remainingAfterSkip);
            ((Buffer) inputBuffer).limit(inputBuffer.position() + fromInput);
            output.put(inputBuffer);
            ((Buffer) inputBuffer).limit(limit);
            int toBuffer = remainingAfterSkip - fromInput;
            int newPending = this.pendingBytes - fromBuffer;
            this.pendingBytes = newPending;
            byte[] bytes = this.buffer;
            // Held bytes that were not output shift to the front of buffer, and the new bytes are
            // appended after them.
            System.arraycopy(bytes, fromBuffer, bytes, 0, newPending);
            inputBuffer.get(this.buffer, this.pendingBytes, toBuffer);
            this.pendingBytes += toBuffer;
            ((Buffer) output).flip();
        }
    }

    @Override // unnamed.BaseAudioProcessor
    public final long getDurationAfterProcessorApplied(long unadjustedDurationUs) {
        // Example: trimming 1024 + 0 frames at 48000 Hz removes about 21333 microseconds. The
        // result never goes below 0.
        long trimmedTotal = this.trimEndFrames + this.trimStartFrames;
        return Math.max(0L, unadjustedDurationUs - Util.sampleCountToDurationUs(trimmedTotal, this.inputAudioFormat.sampleRate));
    }

    @Override // unnamed.BaseAudioProcessor
    public final AudioFormat onConfigure(AudioFormat inputAudioFormat) throws UnhandledAudioFormatException {
        // Only linear PCM can be cut on frame boundaries by counting bytes, so every other
        // encoding is rejected.
        if (!Util.isEncodingLinearPcm(inputAudioFormat.encoding)) {
            throw new UnhandledAudioFormatException(inputAudioFormat);
        }
        this.isActive = true;
        // With no trim at either end this returns NOT_SET, which leaves the processor inactive.
        // isActive is still set, so the next flush sizes the buffer.
        return (this.trimStartFrames == 0 && this.trimEndFrames == 0) ? AudioFormat.NOT_SET : inputAudioFormat;
    }

    @Override // unnamed.BaseAudioProcessor
    public final void onFlush() {
        if (this.isActive) {
            this.isActive = false;
            // buffer and remainingSkipBytes are set only on the first flush after onConfigure.
            // Later flushes keep them, so a flush after part of the start was skipped does not
            // restart the skip.
            this.buffer = new byte[this.trimEndFrames * this.inputAudioFormat.bytesPerFrame];
            this.remainingSkipBytes = this.trimStartFrames * this.inputAudioFormat.bytesPerFrame;
        }
        this.pendingBytes = 0;
    }

    @Override // unnamed.BaseAudioProcessor
    public final void onQueueEndOfStream() {
        if (this.isActive) {
            int pending = this.pendingBytes;
            // While isActive is true, held bytes are dropped as end trim and counted. Otherwise
            // they stay, and getOutput emits them.
            if (pending > 0) {
                this.trimmedFrames += pending / this.inputAudioFormat.bytesPerFrame;
            }
            this.pendingBytes = 0;
        }
    }

    @Override // unnamed.BaseAudioProcessor
    public final void onReset() {
        // Reset replaces buffer with an empty array. A flush after the next onConfigure allocates
        // it at full size again.
        this.buffer = Util.EMPTY_BYTE_ARRAY;
    }
}
