package unnamed;

import android.media.AudioTrack;

import androidx.media3.exoplayer.audio.AudioSink;

/**
 * The audio sink's state that MediaStreamMonitor's stream events read (media3's DefaultAudioSink):
 * the current AudioTrack, the sink's listener, whether it plays, and whether an offloaded stream's
 * presentation end has been seen.
 */
public class PlaybackController {
    public AudioTrack audioTrack;
    public AudioSink.Listener listener;
    public boolean playing;
    public boolean handledOffloadOnPresentationEnded;
}
