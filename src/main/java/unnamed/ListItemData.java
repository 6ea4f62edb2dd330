package unnamed;

/**
 * What the guide's tabs are worked out from (StateFactory.create): the channel (a recordings row
 * or not, with archive or not, its number and name), the display mode (the guide's day range in
 * days, PlayerViewModel2.displayMode), whether it has recordings,
 * the tab asked for, whether recordings show inline (null: not known yet), the clock, the player's
 * position, and the recording being played (its channel's name), if any.
 */
public final class ListItemData {
    public final boolean isLive;
    public final boolean hasArchive;
    public final int number;
    public final int displayMode;
    public final boolean hasRecordings;
    public final int tabIndex;
    public final Boolean flag;
    public final long now;
    public final long position;
    public final boolean isRecordingPlayback;
    public final String recordingChannel;
    public final String name;

    public ListItemData(boolean isLive, boolean hasArchive, int number, int displayMode, boolean hasRecordings,
            int tabIndex, Boolean flag, long now, long position, boolean isRecordingPlayback, String recordingChannel,
            String name) {
        this.isLive = isLive;
        this.hasArchive = hasArchive;
        this.number = number;
        this.displayMode = displayMode;
        this.hasRecordings = hasRecordings;
        this.tabIndex = tabIndex;
        this.flag = flag;
        this.now = now;
        this.position = position;
        this.isRecordingPlayback = isRecordingPlayback;
        this.recordingChannel = recordingChannel;
        this.name = name;
    }

    /**
     * The action ActionRunnable's labels 8 and 9 run on their receiver, recovered under this class's
     * name. These values have nothing to start and no code builds those labels, so it refuses.
     */
    public void activate() {
        throw new UnsupportedOperationException("ListItemData has no action to activate");
    }
}
