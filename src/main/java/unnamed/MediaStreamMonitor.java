/*
 * Listens for stream events on the controller's audioTrack and delivers them through a handler on
 * the thread that built the monitor, until release detaches it.
 */
package unnamed;

import android.os.Handler;

import androidx.media3.common.util.Util;

public final class MediaStreamMonitor {
    public final PlaybackController controller;
    public final StreamCallback routingCallback;
    public final Handler handler;

    public MediaStreamMonitor(PlaybackController controller) {
        this.controller = controller;
        // Needs a Looper on the constructing thread, and callbacks then run on that thread.
        this.handler = Util.createHandlerForCurrentLooper(null);
        this.routingCallback = new StreamCallback(this);

        // Registration comes last, so the handler and routingCallback are both set before any
        // event can arrive.
        controller.audioTrack.registerStreamEventCallback(
                new HandlerExecutor(0, handler),
                routingCallback
        );
    }

    public static void release(MediaStreamMonitor monitor) {
        monitor.controller.audioTrack.unregisterStreamEventCallback(monitor.routingCallback);
        // Runs after unregistering, so events already queued on the handler are dropped as well.
        monitor.handler.removeCallbacksAndMessages(null);
    }
}
