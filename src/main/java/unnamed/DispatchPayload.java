package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * A bandwidth estimate as an analytics event (DispatchTask): hands the event time, the elapsed
 * milliseconds, the bytes transferred and the bitrate estimate to each listener's
 * onBandwidthEstimate.
 */
public final class DispatchPayload implements ListenerSet.Event<AnalyticsListener> {
    public final AnalyticsListener.EventTime eventTime;
    public final int elapsedMs;
    public final long bytes;
    public final long bitrate;

    public DispatchPayload(AnalyticsListener.EventTime eventTime, int elapsedMs, long bytes, long bitrate) {
        this.eventTime = eventTime;
        this.elapsedMs = elapsedMs;
        this.bytes = bytes;
        this.bitrate = bitrate;
    }

    @Override
    public void invoke(AnalyticsListener listener) {
        listener.onBandwidthEstimate(eventTime, elapsedMs, bytes, bitrate);
    }
}
