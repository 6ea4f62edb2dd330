package unnamed;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The channel list's adapter (MainActivity.channelAdapter, the home screen's guide layer and OSD
 * flags are given it): one row (ChannelRowViewHolder) per ChannelItem, its number (while
 * showNumbers) and name, and its group below; the selected row is highlighted. A click selects
 * the row and tells onChannelClick. A "display_flags" change rebinds the rows in place. showLogos
 * and theme hold the interface settings (the rows made here have no logo view). The areas that
 * call it add the members they use.
 */
public class ChannelAdapter extends ListAdapterBase implements ChannelClickHost {
    private static final DiffUtil.ItemCallback<Object> SAME_CHANNEL = new DiffUtil.ItemCallback<Object>() {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return oldItem instanceof ChannelItem && newItem instanceof ChannelItem
                    ? ((ChannelItem) oldItem).getId() == ((ChannelItem) newItem).getId() : oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return oldItem.equals(newItem);
        }
    };

    public boolean showNumbers = true;
    public boolean showLogos = true;
    public String theme = "flat";
    /** The highlighted row, -1 for none. */
    public int selectedPosition = -1;
    /** Told the channel of a clicked row; may be null. */
    public Function1<ChannelItem, ?> onChannelClick;

    public ChannelAdapter(Function1<ChannelItem, ?> onChannelClick) {
        super(SAME_CHANNEL);
        this.onChannelClick = onChannelClick;
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        root.setPadding(pad * 2, pad, pad * 2, pad);
        root.setFocusable(true);
        TextView title = new TextView(parent.getContext());
        title.setTextSize(18f);
        TextView subtitle = new TextView(parent.getContext());
        subtitle.setTextSize(13f);
        root.addView(title);
        root.addView(subtitle);
        return new ChannelRowViewHolder(this, new ChannelRowBinding(root, title, subtitle));
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        ChannelRowViewHolder row = (ChannelRowViewHolder) holder;
        ChannelItem channel = (ChannelItem) getItem(position);
        String name = channel.getName();
        row.binding.title.setText(showNumbers ? channel.getNumber() + "  " + name : name);
        row.binding.title.setTextColor(-1249548);
        ((TextView) row.binding.subtitle).setText(channel.group);
        ((TextView) row.binding.subtitle).setTextColor(-7827292);
        row.applySelection(position == selectedPosition);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    /** A list once shown rebinds its rows: the diff moves rows without binding them, so their highlight is set anew by position. */
    @Override
    public void onCurrentListChanged(List<Object> previousList, List<Object> currentList) {
        refresh();
    }

    /** Highlights position (-1: none). */
    public void select(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old >= 0 && old < getItemCount()) {
            notifyItemChanged(old);
        }
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    @Override
    public void onChannelClicked(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        select(position);
        if (onChannelClick != null) {
            onChannelClick.invoke((ChannelItem) getItem(position));
        }
    }
}
