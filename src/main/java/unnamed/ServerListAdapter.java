/*
 * Draws the server list's ServerListItem rows as TextViews. Each row shows the server's host with
 * a check mark when its id matches activeId. The row at the selected position is drawn white and
 * the others light grey. A click reports the row's current position to the callback.
 */
package unnamed;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The server list's rows (ServerListItem): the host; the selected row highlighted, the active one marked. */
public class ServerListAdapter extends BaseListAdapter {
    private final ItemClickCallback callback;
    public String activeId;
    private int selected = -1;

    public ServerListAdapter(ItemClickCallback callback, byte unused) {
        this.callback = callback;
    }

    /**
     * Redraws every row, because both the old and the new selected row need new colours.
     */
    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // This padding is in raw pixels, not dp.
        text.setPadding(24, 12, 24, 12);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServerListItem item = (ServerListItem) itemAt(position);
        TextView text = (TextView) holder.itemView;
        String host = AppHelpers.displayHost(item.server.host);
        // A null activeId never matches, so no row gets the check mark.
        text.setText(item.server.id.equals(activeId) ? "\u2713 " + host : host);
        text.setTextColor(position == selected ? Color.WHITE : Color.LTGRAY);
        // The position is read when the click happens, not when the row was bound, so it stays
        // correct after rows move.
        text.setOnClickListener(v -> callback.onClick(holder.getBindingAdapterPosition()));
    }
}
