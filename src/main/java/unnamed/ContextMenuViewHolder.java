package unnamed;

import android.graphics.drawable.GradientDrawable;

/**
 * A context-menu row (item_context_menu). Its background drawable is restyled in place on every
 * bind; a click hands the row's item to the adapter's host.
 */
public final class ContextMenuViewHolder extends ViewHolderBase {
    public final MultiViewAdapter adapter;
    public final RowBinding4 binding;
    public final GradientDrawable background;

    public ContextMenuViewHolder(MultiViewAdapter adapter, RowBinding4 binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        this.background = new GradientDrawable();
        binding.root.setBackground(this.background);
        binding.root.setOnClickListener(v -> {
            int position = getBindingAdapterPosition();
            if (position >= 0 && position < adapter.getCurrentList().size()) {
                adapter.host.invoke(adapter.getCurrentList().get(position));
            }
        });
    }
}
