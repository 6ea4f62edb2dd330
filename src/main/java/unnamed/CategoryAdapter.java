package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.functions.Function1;

/**
 * The category list of the channels panel: one row per CategoryItem showing its label, the
 * selected one highlighted; a clicked row is handed to onPick. theme is the interface theme the
 * rows are drawn in (refresh redraws them).
 */
public class CategoryAdapter extends ListAdapterBase {
    public Function1<CategoryItem, ?> onPick;
    public String theme = "flat";
    /** The highlighted row, -1 for none. */
    public int selectedPosition = -1;

    public CategoryAdapter(Function1<CategoryItem, ?> onPick) {
        super(new DiffUtil.ItemCallback<Object>() {
            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                return ((CategoryItem) oldItem).id.equals(((CategoryItem) newItem).id);
            }

            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                return oldItem.equals(newItem);
            }
        });
        this.onPick = onPick;
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad * 2, pad, pad * 2, pad);
        row.setTextSize(17f);
        row.setFocusable(true);
        ViewHolderBase holder = new ViewHolderBase(row) {
        };
        row.setOnClickListener(view -> {
            int position = holder.getBindingAdapterPosition();
            if (position >= 0 && position < getItemCount() && onPick != null) {
                onPick.invoke((CategoryItem) getItem(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        TextView row = (TextView) holder.itemView;
        row.setText(((CategoryItem) getItem(position)).label);
        boolean selected = position == selectedPosition;
        // The selected row stands out by colour; "card" and "broadcast" also give it a tinted fill.
        row.setTextColor(selected ? -1 : -7827292);
        row.setBackgroundColor(selected && !"flat".equals(theme) ? 441486591 : 0);
    }
}
