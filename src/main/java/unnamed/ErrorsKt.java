package unnamed;

import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.common.util.ListenerSet;

/** An audio sink listener event by kind; kind 1: the output's audio capabilities changed. */
public final class ErrorsKt implements ListenerSet.Event<AudioSink.Listener> {
    public final int kind;

    public ErrorsKt(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(AudioSink.Listener listener) {
        if (kind == 1) {
            listener.onAudioCapabilitiesChanged();
        }
    }
}
