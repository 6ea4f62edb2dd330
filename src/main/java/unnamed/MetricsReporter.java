/*
 * Holds one PlaybackSession and exposes static pass-throughs, each forwarding one kind of event to
 * the matching report method of that session. The reporter is passed in as an argument rather than
 * used as the receiver. Nothing is filtered, batched or kept beyond the session itself.
 */
package unnamed;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

/**
 * Reports playback events to the platform's media metrics session (media3's MediaMetricsListener;
 * DispatchRunnable actions 22 to 26 run these off the playback thread).
 */
public class MetricsReporter {
    /**
     * Set once in the constructor; every report method writes to this session.
     */
    public final PlaybackSession playbackSession;

    public MetricsReporter(PlaybackSession playbackSession) {
        this.playbackSession = playbackSession;
    }

    public static void reportTrackChange(MetricsReporter reporter, TrackChangeEvent event) {
        reporter.playbackSession.reportTrackChangeEvent(event);
    }

    public static void reportNetwork(MetricsReporter reporter, NetworkEvent event) {
        reporter.playbackSession.reportNetworkEvent(event);
    }

    public static void reportError(MetricsReporter reporter, PlaybackErrorEvent event) {
        reporter.playbackSession.reportPlaybackErrorEvent(event);
    }

    /**
     * Unlike the others, this sends aggregated playback metrics rather than a single event.
     */
    public static void reportMetrics(MetricsReporter reporter, PlaybackMetrics metrics) {
        reporter.playbackSession.reportPlaybackMetrics(metrics);
    }

    public static void reportState(MetricsReporter reporter, PlaybackStateEvent event) {
        reporter.playbackSession.reportPlaybackStateEvent(event);
    }
}
