/*
 * Keeps the MultiViewAdapter it is given alongside the item view passed to ViewHolderBase.
 */
package unnamed;

import android.view.View;

public final class DividerViewHolder extends ViewHolderBase {
    public final MultiViewAdapter adapter;

    public DividerViewHolder(MultiViewAdapter multiViewAdapter, View view) {
        super(view);
        this.adapter = multiViewAdapter;
    }
}
