/*
 * Compares the items of one background diff's old and new lists by position, the way a DiffUtil
 * callback asks for them. The list sizes come straight from the computation, and the item,
 * contents and payload checks go to the owner's ItemCallback whenever both items are non-null.
 * Nulls are settled here.
 */
package unnamed;

import java.util.List;

import androidx.recyclerview.widget.DiffUtil;

/**
 * The item comparison of one background diff (DiffComputation): old and new positions of its
 * lists compared with the owner's item callback. Two nulls are the same item with the same contents.
 */
public final class PlayerHolder {
    public final DiffComputation computation;

    public PlayerHolder(DiffComputation computation) {
        this.computation = computation;
    }

    public int oldSize() {
        return computation.oldList.size();
    }

    public int newSize() {
        return computation.newList.size();
    }

    @SuppressWarnings("unchecked")
    public boolean itemsMatch(int oldPosition, int newPosition) {
        Object oldItem = computation.oldList.get(oldPosition);
        Object newItem = computation.newList.get(newPosition);
        if (oldItem != null && newItem != null) {
            return ((DiffUtil.ItemCallback<Object>) computation.owner.itemCallback).areItemsTheSame(oldItem, newItem);
        }
        // An item is only the same as another when both are null. For example, old null against
        // new "a" gives false.
        return oldItem == null && newItem == null;
    }

    @SuppressWarnings("unchecked")
    public boolean contentsMatch(int oldPosition, int newPosition) {
        Object oldItem = computation.oldList.get(oldPosition);
        Object newItem = computation.newList.get(newPosition);
        if (oldItem != null && newItem != null) {
            return ((DiffUtil.ItemCallback<Object>) computation.owner.itemCallback).areContentsTheSame(oldItem, newItem);
        }
        if (oldItem == null && newItem == null) {
            return true;
        }
        // Only one side is null here. itemsMatch rejects such a pair, and DiffUtil asks for
        // contents only of pairs it accepted.
        throw new AssertionError();
    }

    @SuppressWarnings("unchecked")
    public Object changePayload(int oldPosition, int newPosition) {
        Object oldItem = computation.oldList.get(oldPosition);
        Object newItem = computation.newList.get(newPosition);
        if (oldItem != null && newItem != null) {
            return ((DiffUtil.ItemCallback<Object>) computation.owner.itemCallback).getChangePayload(oldItem, newItem);
        }
        // DiffUtil asks for a payload only for matched items whose contents differ. Two nulls
        // always have equal contents, so any null item reaching this point throws.
        throw new AssertionError();
    }
}
