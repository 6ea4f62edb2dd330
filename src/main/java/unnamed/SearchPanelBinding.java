package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.teamplayer.R;

/**
 * The views of the search panel (layout panel_search): the query field, the voice button, the
 * result count, the Now / Archive / Upcoming tabs and the result list.
 */
public final class SearchPanelBinding {
    public final View root;
    public final EditText searchInput;
    public final ImageView micIcon;
    public final TextView countLabel;
    public final TextView nowLabel;
    public final TextView archiveLabel;
    public final TextView futureLabel;
    public final RecyclerView resultsList;

    /** Binds the views of an inflated panel_search layout. */
    public SearchPanelBinding(View root) {
        this.root = root;
        this.searchInput = root.findViewById(R.id.searchInput);
        this.micIcon = root.findViewById(R.id.searchMic);
        this.countLabel = root.findViewById(R.id.searchCount);
        this.nowLabel = root.findViewById(R.id.searchTabNow);
        this.archiveLabel = root.findViewById(R.id.searchTabArchive);
        this.futureLabel = root.findViewById(R.id.searchTabFuture);
        this.resultsList = root.findViewById(R.id.searchResults);
    }
}
