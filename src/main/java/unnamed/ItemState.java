package unnamed;

/**
 * What the guide's day tabs are chosen from on entering the guide (GuideFlow.buildItemState), read
 * from the list controller's ListItemData: nowMillis the clock, live a recordings row (no days),
 * extended whether a recordings tab follows the days, currentId the channel of the recording
 * playing and selectedId the channel shown (the same: the list starts on it), useNow unless a
 * recording plays, startMillis the position played.
 */
public final class ItemState {
    public final ListItemData data;
    public final long nowMillis;
    public final boolean extended;
    public final boolean live;
    public final String currentId;
    public final Object selectedId;
    public final boolean useNow;
    public final long startMillis;

    public ItemState(ListItemData data) {
        this.data = data;
        this.nowMillis = data.now;
        this.extended = data.hasRecordings;
        this.live = data.isLive;
        this.currentId = data.isRecordingPlayback ? data.recordingChannel : null;
        this.selectedId = data.name;
        this.useNow = !data.isRecordingPlayback;
        this.startMillis = data.position;
    }
}
