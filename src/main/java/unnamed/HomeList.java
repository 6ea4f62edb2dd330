package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

/**
 * The categories list's adapter with the remote's focus: focusedIndex is the row the focus is on
 * (rebound with the "focus" payload), scrollTo brings a row into the list it is attached to.
 */
public class HomeList extends CategoryAdapter {
    public int focusedIndex = -1;
    private RecyclerView list;

    public HomeList(Function1<CategoryItem, ?> onPick) {
        super(onPick);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        list = recyclerView;
    }

    /** Scrolls the attached list to position (nothing when detached or out of range). */
    public void scrollTo(int position) {
        if (list != null && position >= 0 && position < getItemCount()) {
            list.scrollToPosition(position);
        }
    }
}
