/*
 * Builds a list row's drawables once per holder: a rounded background that it sets on the row, and
 * an oval in a fixed colour. The holder reads its position only when the row is clicked, since a
 * recycled holder may show another item by then. bind restyles the background for focus and
 * recolours the second text.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.example.teamplayer.R;

/**
 * A row of the server list (item_server): a dot for the server in use, its name and a score. A
 * click hands the row's ServerItem to the adapter's host.
 */
public final class ServerViewHolder extends ViewHolderBase {
    public final MultiViewAdapter adapter;
    public final RowBinding4 binding;
    public final GradientDrawable background;
    public final GradientDrawable activeBackground;

    public ServerViewHolder(MultiViewAdapter adapter, RowBinding4 binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        this.background = new GradientDrawable();
        this.background.setCornerRadius(binding.root.getResources().getDimension(R.dimen.corner_radius_item));
        binding.root.setBackground(this.background);
        this.activeBackground = new GradientDrawable();
        this.activeBackground.setShape(GradientDrawable.OVAL);
        this.activeBackground.setColor(-13315175);
        binding.root.setOnClickListener(v -> {
            // getBindingAdapterPosition gives -1 while the row has no position, and the index may
            // be stale after a list change. The bounds check drops both cases instead of throwing.
            int position = getBindingAdapterPosition();
            if (position >= 0 && position < adapter.getCurrentList().size()) {
                adapter.host.invoke(adapter.getCurrentList().get(position));
            }
        });
    }

    public final void bind(ServerItem item, boolean focused) {
        // The second text takes the first colour when the row is focused or its server is active,
        // and the second colour only when neither holds. For example, an unfocused but active row
        // keeps the first colour.
        RowStyles.applyFocus(this.background, focused);
        ((TextView) this.binding.second).setTextColor(focused || item.active ? -1249548 : -7827292);
    }
}
