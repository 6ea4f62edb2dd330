package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls a side panel's list to a row once the list has laid out (posted on the list). Kind 2:
 * the categories panel (a PanelLayer) to its selected row, at the top.
 */
public final class PositionTask implements Runnable {
    public final int position;
    public final int kind;
    public final Object owner;

    public PositionTask(int position, int kind, Object owner) {
        this.position = position;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        PanelBinding binding = ((PanelLayer) owner).binding;
        if (binding == null || position < 0) {
            return;
        }
        RecyclerView list = binding.list;
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            list.scrollToPosition(position);
        }
    }
}
