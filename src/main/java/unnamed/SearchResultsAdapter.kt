/*
 * Shows the search panel's rows as plain TextViews built in code. getItemViewType marks section
 * headers as type 0 and all other rows as type 1. onCreateViewHolder styles each type once, and
 * onBindViewHolder fills the text and the focus colours. Setting focusedPosition redraws only the
 * rows whose highlight changes.
 */
package unnamed

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.teamplayer.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The search panel's list: headers, channels, programmes (time, title, channel) and history rows.
 * [focusedPosition] is the row the remote's selection is on (-1: none); it is drawn highlighted.
 * Row views get [clickListener]. A submitted list shows at once, so the item count and rows can be
 * read right after [submitList]; the select key reads the same list (SearchPanel.adapter).
 */
class SearchResultsAdapter(private val clickListener: View.OnClickListener? = null) : BaseListAdapter() {

    /**
     * Redraws at most two rows. Moving from 2 to 5 refreshes rows 2 and 5. Setting -1 refreshes
     * only row 2, because positions outside 0 until itemCount are skipped.
     */
    var focusedPosition = -1
        set(value) {
            val old = field
            if (old == value) return
            field = value
            if (old in 0 until itemCount) notifyItemChanged(old)
            if (value in 0 until itemCount) notifyItemChanged(value)
        }

    fun submitList(list: List<SearchRow>) = submit(list)

    /**
     * The cast means every submitted item must be a SearchRow.
     */
    fun getItem(position: Int): SearchRow = itemAt(position) as SearchRow

    override fun getItemViewType(position: Int): Int = if (getItem(position) is SectionHeader) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Padding is set in dp and converted to pixels. At density 2.0 that gives 32 px at the
        // sides and 12 px (headers) or 20 px (other rows) at the top and bottom.
        val density = parent.resources.displayMetrics.density
        val view = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padH = (16 * density).toInt()
            val padV = ((if (viewType == 0) 6 else 10) * density).toInt()
            setPadding(padH, padV, padH, padV)
            if (viewType == 0) {
                textSize = 13f
                setTypeface(null, Typeface.BOLD)
                setTextColor(-7827292)
            } else {
                // Only non-header rows are made focusable and get the click listener.
                textSize = 16f
                isFocusable = true
                setOnClickListener(clickListener)
            }
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        val context = view.context
        view.text = when (val row = getItem(position)) {
            is SectionHeader -> row.title
            is ChannelRow -> "${row.channel.number}  ${row.channel.name}"
            is EpgRow -> {
                // Now rows show only times, while other sections add day and month. An archive row
                // from 20:15 to 21:00 on 1 March reads "01.03 20:15–21:00".
                val pattern = if (row.section == EpgSection.NOW) "HH:mm" else "dd.MM HH:mm"
                val format = SimpleDateFormat(pattern, Locale.getDefault())
                val end = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(row.endTime))
                "${format.format(Date(row.startTime))}–$end  ${row.program.title} · ${row.channel.name}"
            }
            is HistoryRow -> row.query
            is ClearHistoryRow -> context.getString(R.string.search_clear_history)
            else -> row.toString()
        }
        // Headers keep the colours set when they were created. Other rows reset both colours on
        // every bind, so a recycled view never keeps an old highlight.
        if (holder.itemViewType != 0) {
            val focused = position == focusedPosition
            view.setBackgroundColor(if (focused) 441486591 else 0)
            view.setTextColor(if (focused) -11497217 else -1249548)
        }
    }
}
