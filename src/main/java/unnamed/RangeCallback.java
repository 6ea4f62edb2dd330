package unnamed;

/**
 * Receives the range events of a list update (inserted, removed, changed, changed with a
 * payload), as BatchingListUpdateCallback passes them on.
 */
public interface RangeCallback {

    void onRangeChanged(int position, int count);

    void onRangeRemoved(int position, int count);

    void onRangeInserted(int position, int count);

    void onRangeChangedWithPayload(int position, int count, Object payload);
}
