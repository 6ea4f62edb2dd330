package unnamed;

/**
 * A recording of the recordings list: when it started.
 */
public class RecordingItem {
    public final long startTimeMillis;

    public RecordingItem(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }
}
