package unnamed;

import android.content.Context;
import android.os.Handler;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.ChannelMixingAudioProcessor;
import androidx.media3.common.audio.ChannelMixingMatrix;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import java.util.ArrayList;

/**
 * The renderers of ExoPlaybackController's player: media3's defaults with the controller's
 * decoder choice (codecSelector), its audio delay (audioProcessor) in the audio sink, the audio
 * mixed down to stereo when downmixToStereo, and a PlayerTrack in front of the video renderer's
 * events, stored as the controller's playbackInfo.
 */
public final class RendererFactory extends DefaultRenderersFactory {
    public final boolean downmixToStereo;
    public final BufferLoader audioProcessor;
    public final ExoPlaybackController controller;

    public RendererFactory(boolean downmixToStereo, BufferLoader audioProcessor, MediaCodecSelector codecSelector,
            ExoPlaybackController controller, Context context) {
        super(context);
        this.downmixToStereo = downmixToStereo;
        this.audioProcessor = audioProcessor;
        this.controller = controller;
        setMediaCodecSelector(codecSelector);
    }

    @Override
    protected AudioSink buildAudioSink(Context context, boolean enableFloatOutput, boolean enableAudioTrackPlaybackParams) {
        AudioProcessor[] processors;
        if (downmixToStereo) {
            ChannelMixingAudioProcessor mixer = new ChannelMixingAudioProcessor();
            // media3 1.8.0 has stereo coefficients for 1 to 6 input channels at constant power only
            // (at constant gain for 1 and 2 only; any other count throws, which failed the build).
            for (int inputChannels = 1; inputChannels <= 6; inputChannels++) {
                mixer.putChannelMixingMatrix(ChannelMixingMatrix.createForConstantPower(inputChannels, 2));
            }
            processors = new AudioProcessor[] {mixer, audioProcessor};
        } else {
            processors = new AudioProcessor[] {audioProcessor};
        }
        return new DefaultAudioSink.Builder(context)
                .setEnableFloatOutput(enableFloatOutput)
                .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
                .setAudioProcessors(processors)
                .build();
    }

    @Override
    protected void buildVideoRenderers(Context context, int extensionRendererMode, MediaCodecSelector mediaCodecSelector,
            boolean enableDecoderFallback, Handler eventHandler, VideoRendererEventListener eventListener,
            long allowedVideoJoiningTimeMs, ArrayList<Renderer> out) {
        PlayerTrack track = new PlayerTrack(eventListener);
        int offsetSeconds = controller.seekOffsetSeconds;
        track.seekOffsetMs = offsetSeconds > 0 ? offsetSeconds * 1000L : 0L;
        controller.playbackInfo = track;
        super.buildVideoRenderers(context, extensionRendererMode, mediaCodecSelector, enableDecoderFallback, eventHandler,
                track, allowedVideoJoiningTimeMs, out);
    }
}
