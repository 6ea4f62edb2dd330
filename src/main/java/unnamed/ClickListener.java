package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The click handler of a list row, chosen by kind. Kinds 8 and 10: a channel row tells its
 * ChannelClickHost the row's position. A row no longer in the list (position -1) is ignored.
 */
public final class ClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final int kind;
    public final Object target;

    public ClickListener(RecyclerView.ViewHolder holder, int kind, Object target) {
        this.holder = holder;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        int position = this.holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        switch (this.kind) {
            case 8:
            case 10:
                ((ChannelClickHost) this.target).onChannelClicked(position);
                return;
            default:
                Checks.unreachable();
        }
    }
}
