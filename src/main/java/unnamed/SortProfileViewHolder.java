/*
 * Binds one row of the sort-profile list. The row's rounded background drawable is made once, in
 * the constructor, and only restyled by each bind. A click reads the item at the row's current
 * adapter position and hands it to adapter.host.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.example.teamplayer.R;

/**
 * A row of the sort-profile panel (item_sort_profile): a check mark and the profile name. A click
 * hands the row's SortOption to the adapter's host.
 */
public final class SortProfileViewHolder extends ViewHolderBase {
    public final MultiViewAdapter adapter;
    public final RowBinding binding;
    public final GradientDrawable background;

    public SortProfileViewHolder(MultiViewAdapter adapter, RowBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        this.background = new GradientDrawable();
        this.background.setCornerRadius(binding.root.getResources().getDimension(R.dimen.corner_radius_item));
        binding.root.setBackground(this.background);
        binding.root.setOnClickListener(v -> {
            // The position is checked against the current list because it can be negative while
            // the row is detached, or stale after the list changed; such a click does nothing.
            int position = getBindingAdapterPosition();
            if (position >= 0 && position < adapter.getCurrentList().size()) {
                adapter.host.invoke(adapter.getCurrentList().get(position));
            }
        });
    }

    /**
     * The label takes the first colour when the row is focused or its option is checked, so the
     * profile in use stays marked after the focus moves away.
     */
    public final void bind(SortOption option, boolean focused) {
        RowStyles.applyFocus(this.background, focused);
        ((TextView) this.binding.label).setTextColor(focused || option.checked ? -1249548 : -7827292);
    }
}
