package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Clicks on the search list's rows: a history row puts its query back into the search field (the
 * text watcher then searches again); any other row becomes the selected row, as the remote's
 * arrows would make it.
 */
class SearchClickListener(private val controller: SearchController) : View.OnClickListener {
    override fun onClick(view: View) {
        val binding = controller.binding ?: return
        val position = binding.resultsList.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val row = controller.adapter?.getItem(position) ?: return
        if (row is HistoryRow) {
            binding.searchInput.setText(row.query)
            binding.searchInput.setSelection(row.query.length)
        } else {
            controller.scrollToPosition(position)
        }
    }
}
