/*
 * Holds an id range from startId to endId, five SparseArrays that start empty, and bridge and
 * listener fields that start null; it has no behavior of its own, so callers fill and read every
 * field directly.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseArrayHolder {
    public final int startId;
    public final int endId;
    public final SparseArray entries = new SparseArray();
    public final SparseArray lastSeen = new SparseArray();
    public final SparseArray pending = new SparseArray();
    public final SparseArray handlers = new SparseArray();
    public final SparseArray bindings = new SparseArray();
    public HolderBridge bridge;
    public HolderListener listener;

    public SparseArrayHolder(int startId, int endId) {
        this.startId = startId;
        this.endId = endId;
    }
}
