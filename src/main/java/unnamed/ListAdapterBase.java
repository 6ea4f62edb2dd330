package unnamed;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

/**
 * The app's list adapter: RecyclerView's ListAdapter, diffing each submitted list on a
 * background thread with the given item callback.
 */
public abstract class ListAdapterBase extends ListAdapter<Object, ViewHolderBase> {

    public ListAdapterBase(DiffUtil.ItemCallback<Object> itemCallback) {
        super(itemCallback);
    }

    /** Rebinds every row in place, e.g. after the list style changed. */
    public final void refresh() {
        notifyItemRangeChanged(0, getItemCount());
    }

    /** Rebinds every row in place (refresh). */
    public final void notifyChanged() {
        refresh();
    }

    /** Shows items (submitList). */
    public final void submit(java.util.List items) {
        submitList(items);
    }

    /** Shows items (submitList); done runs once they are shown. */
    public final void submit(java.util.List items, Runnable done) {
        submitList(items, done);
    }
}
