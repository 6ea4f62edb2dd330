/*
 * Serves the icon picker's grid: bind hands a list of IconOption to submitList, and
 * onCreateViewHolder builds each cell in code as a square frame with a centred icon. focusedIndex
 * and style are read only inside onBindViewHolder, which colours each cell from them, so a change
 * to either shows only in cells that are rebound. moveFocus rebinds just the cells the focus left
 * and entered. A click calls onPick with the cell's option.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The grid of the category icon picker: one cell per IconOption; focusedIndex is the cell the
 * remote's focus is on (drawn highlighted), style the card style ("flat", "card", "broadcast")
 * the cells follow. A clicked cell is handed to onPick.
 */
public final class IconPickerAdapter extends ListAdapterBase {
    public final Function1 onPick;
    public String style = "flat";
    public int focusedIndex = 0;

    public IconPickerAdapter(Function1 onPick) {
        super(new DiffUtil.ItemCallback<Object>() {
            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                // Two rows are the same item when their keys match, and the same content when
                // IconOption.equals also finds the same drawable. As a result, a new drawable
                // under an old key rebinds that cell in place.
                return ((IconOption) oldItem).key.equals(((IconOption) newItem).key);
            }

            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                return oldItem.equals(newItem);
            }
        });
        this.onPick = onPick;
    }

    /** Shows options; done runs once the list is shown. */
    public void bind(List options, Runnable done) {
        submitList(options, done);
    }

    /** Moves the focus by delta cells, kept inside the grid. */
    public void moveFocus(int delta) {
        int size = getCurrentList().size();
        // On an empty list focusedIndex is left unchanged and nothing is rebound.
        if (size == 0) {
            return;
        }
        int previous = focusedIndex;
        // The focus is clamped to 0..size-1. For example, with size 10, focus 8 and delta +5,
        // min(9, 13) gives 9; with focus 0 and delta -1 it stays at 0.
        focusedIndex = Math.max(0, Math.min(size - 1, previous + delta));
        // No rebinding happens when the clamp leaves the focus where it was.
        if (previous != focusedIndex) {
            notifyItemChanged(previous);
            notifyItemChanged(focusedIndex);
        }
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        FrameLayout cell = new FrameLayout(parent.getContext());
        // The cell is 56dp square and the icon 28dp, so a density of 1.5 gives an 84 px cell with
        // a 42 px icon centred in it.
        int size = (int) (56 * density);
        cell.setLayoutParams(new ViewGroup.MarginLayoutParams(size, size));
        ImageView icon = new ImageView(parent.getContext());
        int iconSize = (int) (28 * density);
        cell.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        return new Holder(cell, icon);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        Holder cell = (Holder) holder;
        IconOption option = (IconOption) getItem(position);
        boolean focused = position == focusedIndex;
        cell.icon.setImageResource(option.value);
        // SRC_IN tints the icon's opaque pixels with one colour when focused and another
        // otherwise.
        cell.icon.setColorFilter(focused ? -11497217 : -7827292, PorterDuff.Mode.SRC_IN);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8 * cell.itemView.getResources().getDisplayMetrics().density);
        // "broadcast" and "card" each have their own background. Any other style, "flat" included,
        // takes the third colour, and the focused colour replaces all of them.
        int base = "broadcast".equals(style) ? 860515734 : ("card".equals(style) ? 587202559 : 452984831);
        background.setColor(focused ? 855638015 : base);
        // A new rounded background is made on each bind because its colour depends on focus and
        // style.
        cell.itemView.setBackground(background);
        // The listener is set again on each bind so that a recycled cell reports the option it now
        // shows, not the one it showed before.
        cell.itemView.setOnClickListener(v -> onPick.invoke(option));
    }

    static final class Holder extends ViewHolderBase {
        final ImageView icon;

        Holder(View itemView, ImageView icon) {
            super(itemView);
            this.icon = icon;
        }
    }
}
