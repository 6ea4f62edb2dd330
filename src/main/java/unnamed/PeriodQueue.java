package unnamed;

import java.util.List;

/** The media periods a player has queued (items, a List of MediaSource.MediaPeriodId, oldest first). */
public class PeriodQueue {
    public List items;

    public PeriodQueue(List items) {
        this.items = items;
    }
}
