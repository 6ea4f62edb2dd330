package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * Turns player events into analytics events (media3's DefaultAnalyticsCollector as DispatchTask
 * uses it): task holds the queue of media periods, createRequest makes the event time for a period
 * (null: none), dispatch sends an event with its flag to the analytics listeners.
 */
public abstract class Presenter {
    public PeriodQueue task;

    public abstract AnalyticsListener.EventTime createRequest(MediaSource.MediaPeriodId periodId);

    public abstract void dispatch(AnalyticsListener.EventTime eventTime, int eventFlag, DispatchPayload event);
}
