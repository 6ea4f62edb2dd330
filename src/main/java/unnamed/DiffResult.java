package unnamed;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.ListUpdateCallback;

/**
 * The outcome of a background diff (DiffComputation): the runs of matching items (DiffOp, in
 * position order), told to a list as removals, insertions and changes (moves are not detected:
 * a moved item is removed and inserted).
 */
public final class DiffResult {
    public final PlayerHolder callback;
    public final List<DiffOp> ops;
    public final int[] forward;
    public final int[] reverse;

    public DiffResult(PlayerHolder callback, List ops, int[] forward, int[] reverse) {
        this.callback = callback;
        this.forward = forward;
        this.reverse = reverse;
        List<DiffOp> all = new ArrayList<>();
        // Empty runs at both ends let one pass over the runs cover the edits before the first and
        // after the last.
        DiffOp first = ops.isEmpty() ? null : (DiffOp) ops.get(0);
        if (first == null || first.x != 0 || first.y != 0) {
            all.add(new DiffOp(0, 0, 0));
        }
        for (Object op : ops) {
            all.add((DiffOp) op);
        }
        all.add(new DiffOp(callback.oldSize(), callback.newSize(), 0));
        this.ops = all;
    }

    /** Tells target the edits that turn the old list into the new one, last position first. */
    public void dispatchUpdatesTo(ListUpdateCallback target) {
        BatchingListUpdateCallback batching = new BatchingListUpdateCallback(target);
        int posX = callback.oldSize();
        int posY = callback.newSize();
        for (int i = ops.size() - 1; i >= 0; i--) {
            DiffOp op = ops.get(i);
            int endX = op.x + op.size;
            int endY = op.y + op.size;
            while (posX > endX) {
                posX--;
                batching.onRemoved(posX, 1);
            }
            while (posY > endY) {
                posY--;
                batching.onInserted(posX, 1);
            }
            posX = op.x;
            posY = op.y;
            for (int j = 0; j < op.size; j++) {
                if (!callback.contentsMatch(posX + j, posY + j)) {
                    batching.onChanged(posX + j, 1, callback.changePayload(posX + j, posY + j));
                }
            }
        }
        batching.dispatchLastEvent();
    }
}
