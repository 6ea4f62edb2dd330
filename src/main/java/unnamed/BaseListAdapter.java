/*
 * submit copies the given list into differ.currentList and redraws every row, and getItemCount and
 * itemAt read that copy.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A RecyclerView adapter over a list (differ.currentList) that submit replaces. */
public abstract class BaseListAdapter extends RecyclerView.Adapter {
    public final ListDiffer differ = new ListDiffer();

    public int itemCount() {
        return differ.currentList.size();
    }

    public Object itemAt(int position) {
        return differ.currentList.get(position);
    }

    public void submit(List items) {
        // Because of the copy, later changes to the caller's list leave the rows as they are until
        // the next submit.
        differ.currentList = new ArrayList(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemCount();
    }
}
