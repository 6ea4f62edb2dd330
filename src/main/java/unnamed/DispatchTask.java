/*
 * Runnable that chooses its work by kind. Kind 0 hands slot, position and duration to the listener
 * of a ViewHolderOwner source. Any other kind builds an event time for the first queued media
 * period of a PresenterOwner's presenter and dispatches event code 1006 with those values.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object source;
    public final int slot;
    public final long position;
    public final long duration;

    public DispatchTask(Object source, int slot, long position, long duration, int kind) {

        this.kind = kind;
        this.source = source;
        this.slot = slot;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public final void run() {
        switch (kind) {
            // The source must be a ViewHolderOwner for kind 0 and a PresenterOwner otherwise, or
            // the cast throws ClassCastException.
            case 0:  ((ViewHolderOwner) source).listener.onDispatch(slot, position, duration); break;
            default: {
                PresenterOwner o = (PresenterOwner) source;
                Presenter p = o.presenter;

                PeriodQueue u = p.task;
                // With an empty queue the period id is null, so the request is built without a
                // period.
                MediaSource.MediaPeriodId first = ((List) u.items).isEmpty()
                        ? null : (MediaSource.MediaPeriodId) CollectionsKt.first((List) u.items);
                AnalyticsListener.EventTime requestBuilder = p.createRequest(first);

                p.dispatch(requestBuilder, 1006,
                        new DispatchPayload(requestBuilder, slot, position, duration));
                break;
            }
        }
    }
}
