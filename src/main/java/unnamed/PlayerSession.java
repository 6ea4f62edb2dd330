package unnamed;

import android.os.Looper;
import android.view.Surface;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

/**
 * The player side that PlayerListenerAdapter (the player's surface and renderer listener) updates,
 * over media3's ExoPlayer: its analytics collector, the listeners told of first frames and size,
 * skip-silence and audio session changes, the audio session id, the video output and the surface
 * made from a TextureView, and the last audio (first) and video (second) input formats.
 */
public class PlayerSession {
    public final ExoPlayer exoPlayer;
    public final AnalyticsCollector eventReporter;
    public final ListenerSet<Player.Listener> listeners;
    public final BackgroundThreadStateHandler<Integer> streamController;
    /** Where the audio renderers' sink configurations go; without a listener they go nowhere. */
    public AudioRendererEventListener.EventDispatcher firstSinkEvents = new AudioRendererEventListener.EventDispatcher(null, null);
    public AudioRendererEventListener.EventDispatcher secondSinkEvents = new AudioRendererEventListener.EventDispatcher(null, null);
    public Format firstFormat;
    public Format secondFormat;
    public boolean usesSurfaceHolder;
    public Surface ownedSurface;
    public Object output;
    public boolean flagEnabled;
    public int surfaceWidth;
    public int surfaceHeight;
    /** Makes the handlers (MessageSender) that the session's callbacks run on. */
    public final HandlerFactory handlerFactory = new HandlerFactory();
    /** The player's application looper, where the session's callbacks run. */
    public final Looper looper;

    public PlayerSession(ExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
        this.eventReporter = exoPlayer.getAnalyticsCollector();
        Looper looper = exoPlayer.getApplicationLooper();
        this.looper = looper;
        this.listeners = new ListenerSet<>(looper, exoPlayer.getClock(),
                (listener, flags) -> listener.onEvents(exoPlayer, new Player.Events(flags)));
        this.streamController = new BackgroundThreadStateHandler<>(C.AUDIO_SESSION_ID_UNSET,
                exoPlayer.getPlaybackLooper(), looper, exoPlayer.getClock(),
                (oldId, newId) -> listeners.sendEvent(Player.EVENT_AUDIO_SESSION_ID, listener -> listener.onAudioSessionIdChanged(newId)));
    }

    /** Makes surface the player's video output; a surface made here and now replaced is released. */
    public void setSurface(Surface surface) {
        if (ownedSurface != null && output == ownedSurface && surface != ownedSurface) {
            ownedSurface.release();
            ownedSurface = null;
        }
        output = surface;
        exoPlayer.setVideoSurface(surface);
    }

    /** Releases the player, then the surface made here (if any) and the listeners. */
    public void release() {
        exoPlayer.release();
        if (ownedSurface != null) {
            ownedSurface.release();
            ownedSurface = null;
        }
        listeners.release();
    }

    /** Tells the listeners of a new surface size, once per change. */
    public void onSurfaceSizeChanged(int width, int height) {
        if (width == surfaceWidth && height == surfaceHeight) {
            return;
        }
        surfaceWidth = width;
        surfaceHeight = height;
        listeners.sendEvent(Player.EVENT_SURFACE_SIZE_CHANGED, listener -> listener.onSurfaceSizeChanged(width, height));
    }
}
