package unnamed;

import android.view.View;

/**
 * Keeps a reference to adapter alongside its item view.
 */
public final class ChannelViewHolder2 extends ViewHolderBase {
    public final MultiViewAdapter adapter;

    public ChannelViewHolder2(MultiViewAdapter multiViewAdapter, View view) {
        super(view);
        this.adapter = multiViewAdapter;
    }
}
