package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row holder of the app's lists: RecyclerView's ViewHolder.
 */
public abstract class ViewHolderBase extends RecyclerView.ViewHolder {

    public ViewHolderBase(View itemView) {
        super(itemView);
    }
}
