package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

/**
 * A list whose new versions are compared on a background thread (DiffComputation) and whose
 * edits then reach updateCallback on executor (the main thread): submitList starts a comparison,
 * and only the newest one's result is applied.
 */
public final class DiffOwner {
    public final Executor executor;
    public final Executor backgroundExecutor;
    public final DiffUtil.ItemCallback<?> itemCallback;
    public final ListUpdateCallback updateCallback;
    public int maxScheduledGeneration;
    public List currentList = Collections.emptyList();

    public DiffOwner(Executor executor, Executor backgroundExecutor, DiffUtil.ItemCallback<?> itemCallback,
            ListUpdateCallback updateCallback) {
        this.executor = executor;
        this.backgroundExecutor = backgroundExecutor;
        this.itemCallback = itemCallback;
        this.updateCallback = updateCallback;
    }

    /** Shows newList; done runs once it is shown. */
    public void submitList(List newList, Runnable done) {
        int generation = ++maxScheduledGeneration;
        if (newList == currentList) {
            if (done != null) {
                done.run();
            }
            return;
        }
        List oldList = currentList;
        if (newList == null || newList.isEmpty() || oldList.isEmpty()) {
            // Nothing to compare: the whole list is removed or inserted at once.
            currentList = newList == null ? Collections.emptyList() : Collections.unmodifiableList(newList);
            if (!oldList.isEmpty()) {
                updateCallback.onRemoved(0, oldList.size());
            }
            if (!currentList.isEmpty()) {
                updateCallback.onInserted(0, currentList.size());
            }
            if (done != null) {
                done.run();
            }
            return;
        }
        backgroundExecutor.execute(new DiffComputation(this, oldList, newList, generation, done));
    }

    /** A comparison finished (on executor): its result is applied when no newer list was submitted. */
    public void onDiffComputed(DiffComputation computation, DiffResult result) {
        if (computation.generation != maxScheduledGeneration) {
            return;
        }
        currentList = Collections.unmodifiableList(computation.newList);
        result.dispatchUpdatesTo(updateCallback);
        if (computation.onDiffComputed != null) {
            computation.onDiffComputed.run();
        }
    }
}
