package unnamed;

import android.os.Looper;

import androidx.media3.common.util.Assertions;

/**
 * The audio sink side that SurroundSoundManager tells of new output capabilities (media3's
 * DefaultAudioSink): the playback looper it must be told on, the capabilities it holds (null
 * before it is configured) and the dispatcher of its listener events.
 */
public class PlayerState2 {
    public Looper playbackLooper;
    public RouteResolver capabilities;
    public EventDispatcher dispatcher;

    /** Checks that the call comes on the playback looper, as DefaultAudioSink does. */
    public void refresh() {
        Looper myLooper = Looper.myLooper();
        Assertions.checkState(playbackLooper == myLooper, "Current looper (" + threadName(myLooper)
                + ") is not the playback looper (" + threadName(playbackLooper) + ")");
    }

    private static String threadName(Looper looper) {
        return looper == null ? "null" : looper.getThread().getName();
    }
}
