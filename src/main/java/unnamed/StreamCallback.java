package unnamed;

import android.media.AudioTrack;

/**
 * The offloaded AudioTrack's stream events (media3's DefaultAudioSink.StreamEventCallbackV29): events
 * of a track other than the sink's current one are ignored; a data request or tear-down while
 * playing tells the sink's listener the offload buffer is emptying.
 */
public final class StreamCallback extends AudioTrack.StreamEventCallback {
    public final MediaStreamMonitor monitor;

    public StreamCallback(MediaStreamMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onDataRequest(AudioTrack track, int sizeInFrames) {
        bufferEmptying(track);
    }

    @Override
    public void onPresentationEnded(AudioTrack track) {
        PlaybackController controller = monitor.controller;
        if (track.equals(controller.audioTrack)) {
            controller.handledOffloadOnPresentationEnded = true;
        }
    }

    @Override
    public void onTearDown(AudioTrack track) {
        bufferEmptying(track);
    }

    private void bufferEmptying(AudioTrack track) {
        PlaybackController controller = monitor.controller;
        if (!track.equals(controller.audioTrack)) {
            return;
        }
        if (controller.listener != null && controller.playing) {
            controller.listener.onOffloadBufferEmptying();
        }
    }
}
