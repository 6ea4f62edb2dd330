package unnamed;

import android.os.Handler;

import java.io.Closeable;

/**
 * Runnable that sends one request per run and re-posts itself on its own handler every intervalMs,
 * so it keeps repeating until close is called.
 */
public final class RepeatingTask implements Runnable, Closeable {
    public final long intervalMs;
    public final Session session;
    public final Handler handler = StringConstants.createHandler(null);
    public boolean running;

    public RepeatingTask(Session session, long intervalMs) {
        this.session = session;
        this.intervalMs = intervalMs;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        this.running = false;
        // Removing the pending posts of this runnable breaks the self-rescheduling chain that run
        // keeps up.
        this.handler.removeCallbacks(this);
    }

    // Sends the session request and schedules the next run after the interval.
    @Override // java.lang.Runnable
    public final void run() {
        RequestSender sender = this.session.sender;
        Session seriesSession = this.session;
        sender.send(sender.buildRequest(4, seriesSession.id, RequestDefaults.HEADERS, seriesSession.uri));
        Handler handler = this.handler;
        handler.postDelayed(this, this.intervalMs);
    }
}
