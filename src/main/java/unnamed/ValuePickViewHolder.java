/*
 * Binds a picker row: the constructor gives the root its own rounded background and a click
 * listener, and bind restyles background and label for focus and selection.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.example.teamplayer.R;

/**
 * A row of a value picker (item_value_pick): a dot for the value in use and the value's text. A
 * click hands the row's ValuePickItem to the adapter's host.
 */
public final class ValuePickViewHolder extends ViewHolderBase {
    public final MultiViewAdapter adapter;
    public final RowBinding binding;
    public final GradientDrawable background;
    public final GradientDrawable selectedBackground;

    public ValuePickViewHolder(MultiViewAdapter adapter, RowBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        this.background = new GradientDrawable();
        // Each holder owns its drawable, so RowStyles.applyFocus in bind changes only this row.
        this.background.setCornerRadius(binding.root.getResources().getDimension(R.dimen.corner_radius_item));
        binding.root.setBackground(this.background);
        this.selectedBackground = new GradientDrawable();
        this.selectedBackground.setShape(GradientDrawable.OVAL);
        this.selectedBackground.setColor(-11497217);
        binding.root.setOnClickListener(v -> {
            int position = getBindingAdapterPosition();
            // getBindingAdapterPosition is -1 while the row is unbound or being removed, and the
            // list may have shrunk, so such clicks are dropped.
            if (position >= 0 && position < adapter.getCurrentList().size()) {
                adapter.host.invoke(adapter.getCurrentList().get(position));
            }
        });
    }

    public final void bind(ValuePickItem item, boolean focused) {
        // The label takes the first colour when focused or selected, otherwise the second.
        RowStyles.applyFocus(this.background, focused);
        ((TextView) this.binding.label).setTextColor(focused || item.selected ? -1249548 : -7827292);
    }
}
