package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

/**
 * Forwards surface and renderer callbacks to one PlayerSession. Most handlers only report a
 * numbered event through eventReporter.
 */
public final class PlayerListenerAdapter implements RenderEventListener, ItemAdapter, SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    public final PlayerSession player;

    public PlayerListenerAdapter(PlayerSession playerSession) {
        this.player = playerSession;
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i2, int i3, int i4) {
        this.player.onSurfaceSizeChanged(i3, i4);
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        PlayerSession playerSession = this.player;
        // Holder surfaces are applied only when the session is set to use the holder.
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
        // The size resets to 0x0 even when the holder surface was not in use.
        playerSession.onSurfaceSizeChanged(0, 0);
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i2, int i3) {
        // Wraps the texture in a new Surface, applies it, then records it as ownedSurface before
        // reporting the size.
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
        // Returning true lets TextureView release the SurfaceTexture once this returns.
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
    public final void onError1030(Exception e) {
        EventReporter reporter = this.player.eventReporter;
        reporter.report(reporter.currentTime(), 1030, new ErrorsKt(20));
    }

    @Override
    public final void onFirstSinkConfig(SinkConfig config) {
        SinkEvents.deliver(this.player.firstSinkEvents, config);
    }

    @Override
    public final void onCounters1013(Counters counters) {
        PlayerSession playerSession = this.player;
        EventReporter reporter = playerSession.eventReporter;
        // Timed by the tracked period rather than the current time; firstFormat is cleared after
        // reporting.
        reporter.report(reporter.timeFor((PeriodId) reporter.tracker.period), 1013, new ReportAction(8));
        playerSession.firstFormat = null;
    }

    @Override
    public final void onOutputRendered(long time, Object output) {
        PlayerSession playerSession = this.player;
        EventReporter reporter = playerSession.eventReporter;
        EventTime eventTime = reporter.currentTime();
        reporter.report(eventTime, 26, new CallbackHolder(eventTime, output, time));
        // Listeners hear of a rendered output only when it is the session's current output.
        if (playerSession.output == output) {
            playerSession.listeners.send(26, new ListenerAction(16));
        }
    }

    @Override
    public final void onName1012(String name) {
        EventReporter reporter = this.player.eventReporter;
        reporter.report(reporter.currentTime(), 1012, new ListenerAction(1));
    }

    @Override
    public final void onInit1016(long l, long l1, String name) {
        EventReporter reporter = this.player.eventReporter;
        reporter.report(reporter.currentTime(), 1016, new ReportAction(17));
    }

    @Override
    public final void onTiming1011(int i, long l, long l1) {
        EventReporter reporter = this.player.eventReporter;
        reporter.report(reporter.currentTime(), 1011, new ErrorsKt(21));
    }

    @Override
    public final void onCount1018(int count, long l) {
        EventReporter reporter = this.player.eventReporter;
        reporter.report(reporter.timeFor((PeriodId) reporter.tracker.period), 1018, new ReportAction(1));
    }

    @Override
    public final void onCounters1007(Counters counters) {
        EventReporter reporter = this.player.eventReporter;
        reporter.report(reporter.currentTime(), 1007, new ReportAction(29));
    }

    @Override
    public final void onInit1008(long l, long l1, String name) {
        EventReporter reporter = this.player.eventReporter;
        reporter.report(reporter.currentTime(), 1008, new ErrorsKt(28));
    }

    @Override
    public final void onSizeChanged(FrameSize size) {
        this.player.listeners.send(25, new SizeListenerAction(size));
    }

    @Override
    public final void onFlagChanged(boolean enabled) {
        PlayerSession playerSession = this.player;
        // Repeated values are dropped so listeners see only changes.
        if (playerSession.flagEnabled == enabled) {
            return;
        }
        playerSession.flagEnabled = enabled;
        playerSession.listeners.send(23, new FlagListenerAction(enabled));
    }

    @Override
    public final void onStreamValue(int value) {
        StreamController controller = this.player.streamController;
        StreamAction action = new StreamAction(value, 4);
        controller.getClass();
        // Must run on the controller's handler thread or checkState fails; pendingCount rises
        // before the task is queued.
        MathUtils.checkState(Looper.myLooper() == ((HandlerWrapper) controller.handlerHolder).handler.getLooper());
        controller.pendingCount++;
        controller.enqueue(new ControllerTask(controller, 9, action));
        Integer current = (Integer) controller.currentValue;
        controller.setValue(value);
    }

    @Override
    public final void onError1014(Exception e) {
        EventReporter reporter = this.player.eventReporter;
        reporter.report(reporter.currentTime(), 1014, new ReportAction(19));
    }

    @Override
    public final void onSinkState1032(SinkState state) {
        EventReporter reporter = this.player.eventReporter;
        reporter.report(reporter.currentTime(), 1032, new ReportAction(18));
    }

    @Override
    public final void onSinkState1031(SinkState state) {
        EventReporter reporter = this.player.eventReporter;
        reporter.report(reporter.currentTime(), 1031, new ReportAction(11));
    }

    @Override
    public final void onSecondSinkConfig(SinkConfig config) {
        SinkEvents.deliver(this.player.secondSinkEvents, config);
    }

    @Override
    public final void onFormat1009(PlayerStats stats, InputEvaluation evaluation) {
        PlayerSession playerSession = this.player;
        // firstFormat is set here and cleared by onCounters1013.
        playerSession.firstFormat = stats;
        EventReporter reporter = playerSession.eventReporter;
        reporter.report(reporter.currentTime(), 1009, new ReportAction(13));
    }

    @Override
    public final void onName1019(String name) {
        EventReporter reporter = this.player.eventReporter;
        reporter.report(reporter.currentTime(), 1019, new ReportAction(0));
    }

    @Override
    public final void onCount1021(int count, long l) {
        EventReporter reporter = this.player.eventReporter;
        reporter.report(reporter.timeFor((PeriodId) reporter.tracker.period), 1021, new ReportAction(7));
    }

    @Override
    public final void onCounters1020(Counters counters) {
        PlayerSession playerSession = this.player;
        EventReporter reporter = playerSession.eventReporter;
        // Timed by the tracked period; secondFormat is cleared after reporting.
        EventTime eventTime = reporter.timeFor((PeriodId) reporter.tracker.period);
        reporter.report(eventTime, 1020, new CallbackHolder(eventTime, counters, 2));
        playerSession.secondFormat = null;
    }

    @Override
    public final void onPosition1010(long l) {
        EventReporter reporter = this.player.eventReporter;
        reporter.report(reporter.currentTime(), 1010, new ErrorsKt(26));
    }

    @Override
    public final void onFormat1017(PlayerStats stats, InputEvaluation evaluation) {
        PlayerSession playerSession = this.player;
        // secondFormat is set here and cleared by onCounters1020.
        playerSession.secondFormat = stats;
        EventReporter reporter = playerSession.eventReporter;
        reporter.report(reporter.currentTime(), 1017, new ReportAction(10));
    }

    @Override
    public final void onCounters1015(Counters counters) {
        EventReporter reporter = this.player.eventReporter;
        reporter.report(reporter.currentTime(), 1015, new ReportAction(15));
    }

    @Override
    public final void onError1029(Exception e) {
        EventReporter reporter = this.player.eventReporter;
        reporter.report(reporter.currentTime(), 1029, new ReportAction(16));
    }
}
