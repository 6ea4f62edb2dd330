package unnamed;

import kotlinx.coroutines.flow.StateFlow;

import java.util.List;

/**
 * The channel list's reorder mode as the select key ends it, over ReorderManager: reordering,
 * whether the order changed, the lists, whether categories are reordered (read when reordering is
 * read), and the saved flags the key handling sets.
 */
public class ReorderStore {
    public final ReorderManager manager;
    public final StateValue reordering;
    public final StateValue changed;
    public final StateFlow categories;
    public final StateFlow channels;
    public boolean categoryMode;
    public boolean saved;
    public boolean savedCategories;

    public ReorderStore(ReorderManager manager) {
        this.manager = manager;
        this.categories = manager.getGroupsState();
        this.channels = manager.getItemsState();
        this.reordering = StateValue.map(manager.isReordering(), value -> {
            categoryMode = manager.getReorderingGroups();
            return value;
        });
        this.changed = StateValue.map(manager.isReordering(), value -> {
            List saved = manager.getReorderingGroups() ? manager.getSavedGroups() : manager.getSavedItems();
            List now = manager.getReorderingGroups() ? manager.getGroupsState().getValue() : manager.getItemsState().getValue();
            return Boolean.TRUE.equals(value) && !now.equals(saved);
        });
    }

    /** Keeps the new order (ReorderManager saves it). */
    public void finishReorder() {
        manager.finishReorder();
    }
}
