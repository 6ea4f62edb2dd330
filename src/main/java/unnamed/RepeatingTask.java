/*
 * Sends a repeating RTSP request for one session on a Handler bound to the thread that built the
 * task. Each run sends the request and posts itself again after intervalMs. close removes pending
 * posts, which stops further runs.
 */
package unnamed;

import android.os.Handler;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.rtsp.RtspClient;

import com.google.common.collect.ImmutableMap;

import java.io.Closeable;

public final class RepeatingTask implements Runnable, Closeable {
    public final long intervalMs;
    public final RtspClient session;
    /**
     * Bound to the Looper of the constructing thread, so run always executes on that thread.
     */
    public final Handler handler = Util.createHandlerForCurrentLooper(null);
    public boolean running;

    public RepeatingTask(RtspClient session, long intervalMs) {
        this.session = session;
        this.intervalMs = intervalMs;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        this.running = false;
        this.handler.removeCallbacks(this);
    }

    // Sends the session request and schedules the next run after the interval.
    @Override // java.lang.Runnable
    public final void run() {
        RtspClient.MessageSender sender = this.session.sender;
        RtspClient seriesSession = this.session;
        sender.send(sender.buildRequest(4, seriesSession.id, ImmutableMap.of(), seriesSession.uri));
        Handler handler = this.handler;
        handler.postDelayed(this, this.intervalMs);
    }
}
