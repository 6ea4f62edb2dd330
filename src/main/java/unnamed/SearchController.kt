/*
 * Drives a search panel that lists channels and programme-guide results under three tabs (now,
 * archive, future) and keeps track of which part of the panel holds focus: the text input, the tab
 * row, the microphone or the result list. The activate methods and scrollToPosition move focus by
 * setting the flags active, selectionActive and searching, then refresh the tab labels and the
 * microphone icon. buildItems assembles the adapter contents from the current mode, and setMode
 * rebuilds them, relabels the tabs and updates the count. showHistory fills the same list from
 * stored search history instead. Methods that touch views return early while binding is null.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import android.speech.SpeechRecognizer
import android.view.animation.ScaleAnimation
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.teamplayer.MainActivity
import com.example.teamplayer.R
import com.example.teamplayer.data.local.dao.ChannelDao
import com.example.teamplayer.data.local.dao.EpgDao
import kotlinx.coroutines.Job

class SearchController(
    val activity: MainActivity,
    val channelDao: ChannelDao,
    val epgDao: EpgDao,
    val searchHistory: QuickStartStore,
    val preferences: AppSettings
) {
    /**
     * Whenever focus leaves the result list, focusedPosition is set to -1 here, so no row is
     * highlighted.
     */
    var adapter: SearchResultsAdapter? = null
    /** The search panel is shown (its root visible); false before it is bound. */
    val expanded: Boolean get() = binding?.root?.visibility == android.view.View.VISIBLE
    @JvmField var binding: SearchPanelBinding? = null
    /**
     * This is evaluated once, at construction; isVoiceAvailable combines it with the microphone's
     * current visibility.
     */
    val speechAvailable = SpeechRecognizer.isRecognitionAvailable(activity)
    var recognizer: SpeechRecognizer? = null
    var speechCallback: Function0<*>? = null
    @JvmField var listeningCallback: Function0<*>? = null
    /**
     * Drives the pulsing microphone look in updateMicIcon and decides whether stopVoiceInput fires
     * listeningCallback.
     */
    @JvmField var listening = false
    var handler: Job? = null
    var query = ""
    var channelsByName: Map<String, ChannelItem> = emptyMap()
    var maxDurationMillis: Long = 0L
    var queryTime: Long = 0L
    var lastState = 0
    /**
     * active (text input), selectionActive (tab row) and searching (microphone) are focus flags:
     * each activate method sets exactly one of them, and scrollToPosition clears all three when
     * the list takes focus.
     */
    var active = true
    var selectedPosition = 0
    /**
     * The tab index mapping is NOW 0, ARCHIVE 1, FUTURE 2; focusedSection, the label arrays and
     * sectionBackgrounds all use it.
     */
    var mode = SearchMode.NOW
    /**
     * These are per-mode caps on how many channel rows buildItems shows, and resetResults sets
     * them to zero.
     */
    var nowCount = 0
    var futureCount = 0
    var archiveCount = 0
    var nowResults: List<SearchRow> = emptyList()
    var nowChannels: List<SearchRow> = emptyList()
    var futureChannels: List<SearchRow> = emptyList()
    var archiveChannels: List<SearchRow> = emptyList()
    var searching = false
    /**
     * There is one background per tab index, and updateSectionLabels skips any tab whose slot is
     * still null.
     */
    val sectionBackgrounds = arrayOfNulls<GradientDrawable>(3)
    var selectionActive = false
    var focusedSection = 0
    var sectionCount = 3
    var pendingState: PendingSearchState? = null
    var actionCallback: Function2<*, *, *>? = null
    var pendingFocusTask: SelectCallback? = null
    val clickListener = SearchClickListener(this)
    var progressListener: DownloadProgressListener? = null

    // Maps channels with an EPG id by that id and keeps the longest archive span (days to millis).
    suspend fun loadChannels() {
        channelsByName = channelDao.getChannelsSince(queryTime).filter { !it.epgId.isNullOrBlank() }.associate { it.epgId!! to it.toChannelItem() }
        // Example: a 7-day archive gives 7 * 86400000 = 604800000 ms; with no archive channels
        // this is 0.
        maxDurationMillis = channelsByName.values.filter { it.hasArchive() }.maxOfOrNull { it.archiveDays * 86400000L } ?: 0
    }

    // The loaded channels whose name contains the lower-case query, by number.
    fun filterChannels(query: String): List<ChannelItem> {
        // contains("") is true for every name, so without this check a blank query would return
        // every channel.
        if (query.isBlank()) return emptyList()
        return channelsByName.values.filter { it.name.lowercase().contains(query) }.sortedBy { it.number }
    }

    // Strips query syntax characters and joins the remaining words as quoted terms; blank input gives an empty phrase.
    fun buildQuery(input: String): String {
        // Example: Late-night "news" loses the hyphen and quotes, becomes Latenight news, and
        // returns "Latenight" "news".
        val query = input.replace(SPECIAL_CHARS, "").trim().takeIf { it.isNotEmpty() } ?: return "\"\""
        return query.split("\\s+".toRegex()).filter { it.isNotEmpty() }.joinToString(" ") { "\"${it.replace("\"", "\"\"")}\"" }
    }

    /**
     * In NOW mode the list is nowResults followed by a header and up to nowCount of nowChannels;
     * other modes give only the header and their own list. Example: ARCHIVE with archiveCount 5
     * and three archive channels gives a header plus 3 rows; with a cap of 0 the list is empty and
     * has no header.
     */
    fun buildItems(): ArrayList<SearchRow> {
        val nowList = if (mode == SearchMode.NOW) nowResults else emptyList()
        val futureList = when (mode) {
            SearchMode.NOW -> nowChannels
            SearchMode.ARCHIVE -> archiveChannels
            SearchMode.FUTURE -> futureChannels
        }
        val limit = when (mode) {
            SearchMode.NOW -> nowCount
            SearchMode.ARCHIVE -> archiveCount
            SearchMode.FUTURE -> futureCount
        }
        val actualLimit = minOf(limit, futureList.size)
        val items = ArrayList<SearchRow>(nowList.size + actualLimit + 2)
        items.addAll(nowList)
        if (actualLimit > 0) {
            val headerRes = when (mode) {
                SearchMode.NOW -> R.string.search_section_now
                SearchMode.ARCHIVE -> R.string.search_section_archive
                SearchMode.FUTURE -> R.string.search_section_future
            }
            items.add(SectionHeader(activity.getString(headerRes)))
            items.addAll(futureList.subList(0, actualLimit))
        }
        return items
    }

    /**
     * showHistory calls this first, so switching to history leaves no stale tab counts in the
     * labels.
     */
    fun resetResults() {
        val empty = emptyList<SearchRow>()
        nowResults = empty
        nowChannels = empty
        futureChannels = empty
        archiveChannels = empty
        nowCount = 0
        archiveCount = 0
        futureCount = 0
    }

    /**
     * Redrawing the icon returns it to its dimmed look unless listening is still true.
     */
    fun unfocus() {
        searching = false
        binding?.micIcon?.clearFocus()
        updateMicIcon()
    }

    fun activateSearch() {
        active = true
        selectionActive = false
        unfocus()
        updateSectionLabels()
        adapter?.focusedPosition = -1
        val dispatcher = binding ?: return
        val input = dispatcher.searchInput
        input.requestFocus()
        // This puts the cursor at the end of the existing text, so typing appends to the query.
        input.setSelection(input.text.length)
        input.requestFocus()
        // Any earlier pending task is removed first, so repeated calls leave only one queued.
        pendingFocusTask?.let { input.removeCallbacks(it) }
        pendingFocusTask = SelectCallback(this, 3, input).also { input.postDelayed(it, 200L) }
    }

    fun activateSection() {
        selectionActive = true
        active = false
        unfocus()
        focusedSection = when (mode) {
            SearchMode.NOW -> 0
            SearchMode.ARCHIVE -> 1
            SearchMode.FUTURE -> 2
        }
        adapter?.focusedPosition = -1
        hideKeyboard()
        updateSectionLabels()
    }

    fun activateVoice() {
        val dispatcher = binding ?: return
        val micIcon = dispatcher.micIcon
        // 0 is View.VISIBLE, so a hidden microphone can't take focus.
        if (micIcon.visibility != 0) return
        active = false
        selectionActive = false
        searching = true
        updateSectionLabels()
        adapter?.focusedPosition = -1
        hideKeyboard()
        micIcon.requestFocus()
        updateMicIcon()
    }

    fun isVoiceAvailable(): Boolean {
        return speechAvailable && binding?.micIcon?.visibility == 0
    }

    fun hideKeyboard() {
        val input = binding?.searchInput ?: return
        // "input_method" is the input-method service name; the safe cast leaves manager null
        // rather than throwing.
        val manager = activity.getSystemService("input_method") as? InputMethodManager
        manager?.hideSoftInputFromWindow(input.windowToken, 0)
    }

    /**
     * An out-of-range position or a missing adapter counts as not a header.
     */
    fun isHeaderAt(position: Int): Boolean {
        val adapter = adapter ?: return false
        val item = if (position >= 0 && position < adapter.itemCount) adapter.getItem(position) else null
        return item is SectionHeader
    }

    /**
     * Tab 2 selects FUTURE and tab 1 ARCHIVE; any other value selects NOW. Choosing the mode that
     * is already current returns before the list is resubmitted.
     */
    fun setMode(tab: Int) {
        val newMode = when (tab) {
            2 -> SearchMode.FUTURE
            1 -> SearchMode.ARCHIVE
            else -> SearchMode.NOW
        }
        if (newMode == mode) return
        mode = newMode
        focusedSection = tab
        adapter?.submitList(buildItems())
        updateSectionLabels()
        updateCount()
    }

    fun scrollToPosition(position: Int) {
        val count = adapter?.itemCount ?: 0
        if (count == 0) return
        // Example: with 10 rows, position 15 becomes 9 and position -3 becomes 0.
        selectedPosition = position.coerceIn(0, count - 1)
        // Only the first move into the list clears the other focus targets and hides the keyboard;
        // later moves just shift the highlight.
        if (active || searching || selectionActive) {
            active = false
            selectionActive = false
            unfocus()
            updateSectionLabels()
            hideKeyboard()
            binding?.resultsList?.requestFocus()
        }
        adapter?.focusedPosition = selectedPosition
        val binding = binding ?: return
        val recyclerView = binding.resultsList
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // The first attached child's height stands in for a row's height, giving 0 when no child
        // is attached.
        val childHeight = recyclerView.getChildAt(0)?.height ?: 0
        // Example: a 600 px list and 100 px rows give an offset of 250, which centres the selected
        // row.
        val offset = (recyclerView.height - childHeight) / 2
        layoutManager.scrollToPositionWithOffset(selectedPosition, offset)
    }

    /**
     * The history list is a header, one row per stored entry, then a clear row; empty history
     * gives an empty list. Both paths hide the count label, since 8 is View.GONE.
     */
    fun showHistory() {
        resetResults()
        updateSectionLabels()
        val history = searchHistory.getSearchHistory()
        if (history.isEmpty()) {
            adapter?.submitList(emptyList())
            binding?.countLabel?.visibility = 8
            return
        }
        val items = ArrayList<SearchRow>()
        items.add(SectionHeader(activity.getString(R.string.search_history_title)))
        history.forEach { items.add(HistoryRow(it)) }
        items.add(ClearHistoryRow)
        adapter?.submitList(items)
        binding?.countLabel?.visibility = 8
        selectedPosition = 0
        adapter?.focusedPosition = -1
    }

    /**
     * The recognizer is stopped, cancelled and destroyed, then dropped. The callback fires only
     * when listening was on, so a second call does not fire it again.
     */
    fun stopVoiceInput() {
        val wasListening = listening
        listening = false
        recognizer?.apply {
            stopListening()
            cancel()
            destroy()
        }
        recognizer = null
        updateMicIcon()
        if (wasListening) {
            listeningCallback?.invoke()
        }
    }

    fun updateCount() {
        // Only ChannelRow entries count, so headers in nowResults are skipped. This local shadows
        // the field nowCount, which is left unchanged.
        val nowCount = if (nowResults.isEmpty()) 0 else nowResults.count { it is ChannelRow }
        // The full list size is used here, not the cap buildItems applies. Example: four channel
        // rows in nowResults plus six archive channels in ARCHIVE mode shows 10.
        val futureCount = when (mode) {
            SearchMode.NOW -> nowChannels.size
            SearchMode.ARCHIVE -> archiveChannels.size
            SearchMode.FUTURE -> futureChannels.size
        }
        binding?.countLabel?.run {
            visibility = 0
            text = (nowCount + futureCount).toString()
        }
    }

    fun updateMicIcon() {
        val imageView = binding?.micIcon ?: return
        // Stopping any running pulse first keeps the old animation from continuing into the new
        // look.
        imageView.animate().cancel()
        imageView.clearAnimation()
        if (listening) {
            imageView.setImageResource(R.drawable.ic_mic)
            imageView.setColorFilter(-11497217)
            imageView.scaleX = 1.2f
            imageView.scaleY = 1.2f
            imageView.alpha = 1.0f
            // The 1 arguments mean RELATIVE_TO_SELF, so the icon scales about its own centre.
            // repeatMode 2 (REVERSE) with repeatCount -1 (INFINITE) pulses it until it is redrawn.
            val anim = ScaleAnimation(1.0f, 1.15f, 1.0f, 1.15f, 1, 0.5f, 1, 0.5f).apply {
                duration = 500
                repeatMode = 2
                repeatCount = -1
            }
            imageView.startAnimation(anim)
        } else {
            imageView.setImageResource(R.drawable.ic_mic)
            // A focused microphone that is not listening gets the enlarged, tinted look without
            // the pulse; otherwise it is untinted, normal size and half transparent.
            if (imageView.isFocused) {
                imageView.setColorFilter(-11497217)
                imageView.scaleX = 1.2f
                imageView.scaleY = 1.2f
                imageView.alpha = 1.0f
            } else {
                imageView.clearColorFilter()
                imageView.scaleX = 1.0f
                imageView.scaleY = 1.0f
                imageView.alpha = 0.5f
            }
        }
    }

    fun updateSectionLabels() {
        val dispatcher = binding ?: return
        val labels = arrayOf(dispatcher.nowLabel, dispatcher.archiveLabel, dispatcher.futureLabel)
        val counts = intArrayOf(nowChannels.size, archiveChannels.size, futureChannels.size)
        for (index in labels.indices) {
            val activeIndex = when (mode) {
                SearchMode.NOW -> 0
                SearchMode.ARCHIVE -> 1
                SearchMode.FUTURE -> 2
            }
            val isActive = index == activeIndex
            // A focused tab exists only while the tab row has focus, and the focused styling takes
            // priority over the active tab's styling.
            val isFocused = selectionActive && index == focusedSection
            val background = sectionBackgrounds[index] ?: continue
            val count = counts[index]
            // Stripping a trailing " (n)" before appending the count keeps repeated calls from
            // stacking counts. Example: "Archive (3)" with count 5 becomes "Archive (5)", and with
            // count 0 it becomes "Archive".
            val baseText = labels[index].text.toString().replace("\\s*\\(\\d+\\)$".toRegex(), "")
            labels[index].text = if (count > 0) "$baseText ($count)" else baseText
            when {
                isFocused -> {
                    background.setColor(if (ResultUtils.highContrast) 1079020799 else 441486591)
                    background.setStroke(if (ResultUtils.highContrast) 2 else 0, if (ResultUtils.highContrast) -867136257 else 0)
                    labels[index].setTextColor(-1249548)
                }
                isActive -> {
                    background.setColor(525373695)
                    background.setStroke(0, 0)
                    labels[index].setTextColor(-11497217)
                }
                else -> {
                    background.setColor(0)
                    background.setStroke(0, 0)
                    labels[index].setTextColor(-7827292)
                }
            }
        }
    }

    companion object {
        /**
         * buildQuery removes these characters: double quote, asterisk, apostrophe, both
         * parentheses, hyphen and colon.
         */
        val SPECIAL_CHARS = Regex("[\"*'()\\-:]")
    }
}
