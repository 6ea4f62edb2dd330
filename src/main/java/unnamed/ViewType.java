package unnamed;

import androidx.recyclerview.widget.DiffUtil;

/**
 * RecyclerView's item callback for the lists of MultiViewAdapter, chosen by kind: 0 audio-track
 * rows, 3 context-menu rows, 6 main-menu rows, 8 servers, 9 sort profiles, 10 picker values.
 * Rows are the same item when their identity (track, label, menu entry, server, profile id,
 * text) matches; their contents are the same when they are equal. A main-menu row whose
 * description or progress changed is rebound with the "content" payload only.
 */
public final class ViewType extends DiffUtil.ItemCallback<Object> {
    public final int kind;

    public ViewType(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 0:
                if (oldItem instanceof ProfileItem && newItem instanceof ProfileItem) {
                    TrackInfo a = ((ProfileItem) oldItem).track;
                    TrackInfo b = ((ProfileItem) newItem).track;
                    return a.groupIndex == b.groupIndex && a.trackIndex == b.trackIndex;
                }
                if (oldItem instanceof ActionItem && newItem instanceof ActionItem) {
                    return ((ActionItem) oldItem).label.equals(((ActionItem) newItem).label);
                }
                return oldItem.equals(newItem);
            case 3:
                return oldItem.getClass() == newItem.getClass()
                        && ((ContextMenuItem) oldItem).label.equals(((ContextMenuItem) newItem).label);
            case 6:
                return ((MenuDisplayItem) oldItem).item.key.equals(((MenuDisplayItem) newItem).item.key);
            case 8:
                return ((ServerItem) oldItem).server.id.equals(((ServerItem) newItem).server.id);
            case 9:
                return ((SortOption) oldItem).id == ((SortOption) newItem).id;
            default:
                return ((ValuePickItem) oldItem).text.equals(((ValuePickItem) newItem).text);
        }
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public Object getChangePayload(Object oldItem, Object newItem) {
        if (this.kind == 6 && ((MenuDisplayItem) oldItem).item.equals(((MenuDisplayItem) newItem).item)) {
            return "content";
        }
        return null;
    }
}
