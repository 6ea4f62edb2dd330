package unnamed;

/**
 * The holder of a list's adapter and listener that posted work reaches back to: DispatchRunnable
 * actions 4 and 5 hand a selection or a sort name to itemAdapter; DispatchTask kind 0 hands a
 * bandwidth sample to listener.
 */
public class ViewHolderOwner {
    /** Receives a sample: elapsed milliseconds, bytes transferred, bitrate estimate. */
    public interface Listener {
        void onDispatch(int elapsedMs, long bytes, long bitrate);
    }

    public ItemAdapter itemAdapter;
    public Listener listener;
}
