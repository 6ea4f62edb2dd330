package unnamed;

import android.os.SystemClock;

import androidx.media3.common.Format;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

/**
 * What ExoPlaybackController knows of the current player's video: the decoder in use, when the
 * first frame was shown, the buffers rendered so far, and the start offset asked for. It learns
 * them as the video renderer's event listener (RendererFactory puts it in front of the player's
 * own listener, to which every event is passed on).
 */
public final class PlayerTrack implements VideoRendererEventListener {
    public final VideoRendererEventListener delegate;
    public volatile String decoderName;
    public volatile long firstFrameTime;
    public volatile long seekOffsetMs;
    public volatile DecoderCounters counters;

    public PlayerTrack(VideoRendererEventListener delegate) {
        this.delegate = delegate;
    }

    /** Video buffers rendered by the current decoder so far. */
    public long renderedBuffers() {
        DecoderCounters current = counters;
        return current != null ? current.renderedOutputBufferCount : 0L;
    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {
        this.counters = counters;
        delegate.onVideoEnabled(counters);
    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        this.decoderName = decoderName;
        delegate.onVideoDecoderInitialized(decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public void onVideoInputFormatChanged(Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        delegate.onVideoInputFormatChanged(format, decoderReuseEvaluation);
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        delegate.onDroppedFrames(count, elapsedMs);
    }

    @Override
    public void onVideoFrameProcessingOffset(long totalProcessingOffsetUs, int frameCount) {
        delegate.onVideoFrameProcessingOffset(totalProcessingOffsetUs, frameCount);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        delegate.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onRenderedFirstFrame(Object output, long renderTimeMs) {
        if (firstFrameTime == 0L) {
            firstFrameTime = SystemClock.elapsedRealtime();
        }
        delegate.onRenderedFirstFrame(output, renderTimeMs);
    }

    @Override
    public void onVideoDecoderReleased(String decoderName) {
        delegate.onVideoDecoderReleased(decoderName);
    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {
        delegate.onVideoDisabled(counters);
    }

    @Override
    public void onVideoCodecError(Exception videoCodecError) {
        delegate.onVideoCodecError(videoCodecError);
    }
}
