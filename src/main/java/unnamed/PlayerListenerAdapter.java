/*
 * Bridges renderer callbacks and surface callbacks to one PlayerSession. SurfaceHolder and
 * TextureView callbacks give the session its output surface and size, and the size drops to 0 by 0
 * when the surface goes away. Most audio and video renderer events go to the session's
 * AnalyticsCollector unchanged. Format changes and disables also set or clear the session's stored
 * audio Format (firstFormat) or video Format (secondFormat). A few events are sent on to Player
 * listeners through the session's listener set, using Player event codes.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class PlayerListenerAdapter implements VideoRendererEventListener, AudioRendererEventListener, SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    public final PlayerSession player;

    public PlayerListenerAdapter(PlayerSession playerSession) {
        this.player = playerSession;
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i2, int i3, int i4) {
        // Only width and height are passed on; the pixel format argument is ignored.
        this.player.onSurfaceSizeChanged(i3, i4);
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        PlayerSession playerSession = this.player;
        // The holder's surface is applied only when the session draws through a SurfaceHolder;
        // otherwise the session's surface is left alone.
        if (playerSession.usesSurfaceHolder) {
            playerSession.setSurface(surfaceHolder.getSurface());
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        PlayerSession playerSession = this.player;
        if (playerSession.usesSurfaceHolder) {
            playerSession.setSurface(null);
        }
        // The size drops to 0 by 0 even when usesSurfaceHolder is false.
        playerSession.onSurfaceSizeChanged(0, 0);
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i2, int i3) {
        // A new Surface wraps the texture and is recorded as ownedSurface after setSurface, so the
        // session keeps a reference to the Surface created here.
        Surface surface = new Surface(surfaceTexture);
        PlayerSession playerSession = this.player;
        playerSession.setSurface(surface);
        playerSession.ownedSurface = surface;
        playerSession.onSurfaceSizeChanged(i2, i3);
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        PlayerSession playerSession = this.player;
        playerSession.setSurface(null);
        playerSession.onSurfaceSizeChanged(0, 0);
        // Returning true tells TextureView it may release the SurfaceTexture, so the output is
        // cleared first.
        return true;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i2, int i3) {
        this.player.onSurfaceSizeChanged(i2, i3);
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public final void onVideoCodecError(Exception e) {
        // Codec errors are only reported; no session state changes.
        AnalyticsCollector reporter = this.player.eventReporter;
        reporter.onVideoCodecError(e);
    }

    /**
     * Not an override: the track config goes to the session's firstSinkEvents, not to the
     * analytics collector.
     */
    public final void onFirstSinkConfig(AudioSink.AudioTrackConfig config) {
        this.player.firstSinkEvents.audioTrackInitialized(config);
    }

    @Override
    public final void onAudioDisabled(DecoderCounters counters) {
        PlayerSession playerSession = this.player;
        AnalyticsCollector reporter = playerSession.eventReporter;
        reporter.onAudioDisabled(counters);
        // The audio Format is cleared after reporting, so the session keeps no format for a
        // disabled audio renderer.
        playerSession.firstFormat = null;
    }

    @Override
    public final void onRenderedFirstFrame(Object output, long time) {
        PlayerSession playerSession = this.player;
        AnalyticsCollector reporter = playerSession.eventReporter;
        reporter.onRenderedFirstFrame(output, time);
        // The collector hears about every output, but listeners get event 26
        // (Player.EVENT_RENDERED_FIRST_FRAME) only when the frame went to the session's current
        // output. This is an identity comparison, not equals.
        if (playerSession.output == output) {
            playerSession.listeners.sendEvent(26, Player.Listener::onRenderedFirstFrame);
        }
    }

    @Override
    public final void onAudioDecoderReleased(String name) {
        AnalyticsCollector reporter = this.player.eventReporter;
        reporter.onAudioDecoderReleased(name);
    }

    @Override
    public final void onVideoDecoderInitialized(String name, long l, long l1) {
        AnalyticsCollector reporter = this.player.eventReporter;
        reporter.onVideoDecoderInitialized(name, l, l1);
    }

    @Override
    public final void onAudioUnderrun(int i, long l, long l1) {
        AnalyticsCollector reporter = this.player.eventReporter;
        // The buffer size and both timing values go to the collector untouched; underruns change
        // no session state.
        reporter.onAudioUnderrun(i, l, l1);
    }

    @Override
    public final void onDroppedFrames(int count, long l) {
        AnalyticsCollector reporter = this.player.eventReporter;
        reporter.onDroppedFrames(count, l);
    }

    @Override
    public final void onAudioEnabled(DecoderCounters counters) {
        AnalyticsCollector reporter = this.player.eventReporter;
        reporter.onAudioEnabled(counters);
    }

    @Override
    public final void onAudioDecoderInitialized(String name, long l, long l1) {
        AnalyticsCollector reporter = this.player.eventReporter;
        reporter.onAudioDecoderInitialized(name, l, l1);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize size) {
        // Video size changes go only to listeners, as event 25, and not to the collector.
        this.player.listeners.sendEvent(25, listener -> listener.onVideoSizeChanged(size));
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
        PlayerSession playerSession = this.player;
        // A repeat of the current value is dropped. Only a real change updates flagEnabled and
        // sends event 23 to listeners.
        if (playerSession.flagEnabled == enabled) {
            return;
        }
        playerSession.flagEnabled = enabled;
        playerSession.listeners.sendEvent(23, listener -> listener.onSkipSilenceEnabledChanged(enabled));
    }

    @Override
    public final void onAudioSessionIdChanged(int value) {
        // Both lambdas ignore the previous id and return the new value, for the placeholder state
        // and the background update alike.
        BackgroundThreadStateHandler<Integer> controller = this.player.streamController;
        // Must run on the controller's foreground thread or checkState fails; the update is counted
        // as pending before the task is queued, and the new id shows at once.
        controller.updateStateAsync(id -> value, id -> value);
    }

    @Override
    public final void onAudioSinkError(Exception e) {
        AnalyticsCollector reporter = this.player.eventReporter;
        reporter.onAudioSinkError(e);
    }

    @Override
    public final void onAudioTrackReleased(AudioSink.AudioTrackConfig state) {
        AnalyticsCollector reporter = this.player.eventReporter;
        reporter.onAudioTrackReleased(state);
    }

    @Override
    public final void onAudioTrackInitialized(AudioSink.AudioTrackConfig state) {
        AnalyticsCollector reporter = this.player.eventReporter;
        reporter.onAudioTrackInitialized(state);
    }

    /**
     * Not an override: the track config goes to the session's secondSinkEvents instead of the
     * collector.
     */
    public final void onSecondSinkConfig(AudioSink.AudioTrackConfig config) {
        this.player.secondSinkEvents.audioTrackInitialized(config);
    }

    @Override
    public final void onAudioInputFormatChanged(Format stats, DecoderReuseEvaluation evaluation) {
        PlayerSession playerSession = this.player;
        // The format is stored before the collector hears of it, so session state is already
        // current during reporting.
        playerSession.firstFormat = stats;
        AnalyticsCollector reporter = playerSession.eventReporter;
        reporter.onAudioInputFormatChanged(stats, evaluation);
    }

    @Override
    public final void onVideoDecoderReleased(String name) {
        AnalyticsCollector reporter = this.player.eventReporter;
        reporter.onVideoDecoderReleased(name);
    }

    @Override
    public final void onVideoFrameProcessingOffset(long l, int count) {
        AnalyticsCollector reporter = this.player.eventReporter;
        reporter.onVideoFrameProcessingOffset(l, count);
    }

    @Override
    public final void onVideoDisabled(DecoderCounters counters) {
        PlayerSession playerSession = this.player;
        AnalyticsCollector reporter = playerSession.eventReporter;
        reporter.onVideoDisabled(counters);
        // Clears the stored video Format after reporting, in the same way that onAudioDisabled
        // clears the audio one.
        playerSession.secondFormat = null;
    }

    @Override
    public final void onAudioPositionAdvancing(long l) {
        AnalyticsCollector reporter = this.player.eventReporter;
        reporter.onAudioPositionAdvancing(l);
    }

    @Override
    public final void onVideoInputFormatChanged(Format stats, DecoderReuseEvaluation evaluation) {
        PlayerSession playerSession = this.player;
        // Records the video Format before reporting, in the same order as the audio case.
        playerSession.secondFormat = stats;
        AnalyticsCollector reporter = playerSession.eventReporter;
        reporter.onVideoInputFormatChanged(stats, evaluation);
    }

    @Override
    public final void onVideoEnabled(DecoderCounters counters) {
        AnalyticsCollector reporter = this.player.eventReporter;
        reporter.onVideoEnabled(counters);
    }

    @Override
    public final void onAudioCodecError(Exception e) {
        AnalyticsCollector reporter = this.player.eventReporter;
        reporter.onAudioCodecError(e);
    }
}
