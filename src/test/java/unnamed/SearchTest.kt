/*
 * Seeds a fresh app database with three channels and five programmes placed around one instant,
 * then drives a search controller bound to the inflated search panel and a results adapter. A
 * query fills the adapter for the selected mode and sets the tab labels and a count. Rows are
 * flattened to short strings so each mode's list is compared whole. The search history is then
 * filled through the quick-start store and shown through the same adapter.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import com.example.teamplayer.MainActivity
import com.example.teamplayer.data.local.AppDatabase
import com.example.teamplayer.R
import com.example.teamplayer.data.local.entity.ChannelEntity
import com.example.teamplayer.data.local.entity.EpgEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Search: programmes by section (NOW, ARCHIVE only with archive days, FUTURE), matching channels, tab counts, history. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val hour = 3_600_000L

    /**
     * Only number, name, guide id and archive days vary; programmes reach a channel through the
     * guide id, as the "n24" rows show up on News 24.
     */
    private fun channel(number: Int, name: String, epgId: String, archiveDays: Int) = ChannelEntity(0, 1, number, name, null,
        "http://s/$epgId", "All", epgId, null, null, archiveDays, null, null, null, false, 0, false, 0, 0)

    @Test
    fun aQueryFindsProgrammesBySectionAndChannelsAndTheHistoryKeepsARepeatOnce() = runBlocking {
        // The app opens its database once per process: start this test on a fresh one.
        AppDatabase.instance = null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val db = activity.database
        // One instant anchors every programme window: Evening News and A Film both run from half
        // an hour before to half an hour after it, so both are airing.
        val now = System.currentTimeMillis()
        db.channelDao().replaceAll(1, listOf(channel(1, "News 24", "n24", 3), channel(2, "Sport", "sp", 0),
            channel(3, "Movies", "mv", 0)), false)
        db.epgDao().insertPrograms(listOf(
            EpgEntity("n24", now - hour / 2, now + hour / 2, "Evening News", null, null, null),
            EpgEntity("n24", now - 5 * hour, now - 4 * hour, "Morning News", null, null, null),
            // Past, on a channel without archive: in no section.
            EpgEntity("sp", now - 3 * hour, now - 2 * hour, "Sport News", null, null, null),
            EpgEntity("mv", now + 2 * hour, now + 3 * hour, "News Special", null, null, null),
            EpgEntity("mv", now - hour / 2, now + hour / 2, "A Film", null, null, null)))

        val store = QuickStartStore(activity)
        val search = SearchController(activity, db.channelDao(), db.epgDao(), store, store.uiSettings)
        val binding = SearchPanelBinding(LayoutInflater.from(activity).inflate(R.layout.panel_search, null))
        val adapter = SearchResultsAdapter(search.clickListener)
        search.binding = binding
        search.adapter = adapter
        // The panel gives each mode tab its background; a tab without one keeps its label as is.
        for (i in 0 until 3) search.sectionBackgrounds[i] = GradientDrawable()

        search.loadChannels()
        search.loadChannels("News")
        fun rows() = (0 until adapter.itemCount).map { adapter.getItem(it) }.map {
            when (it) {
                is SectionHeader -> "# " + it.title
                is ChannelRow -> "channel " + it.channel.name
                is EpgRow -> "${it.section} ${it.program.title} on ${it.channel.name}"
                is HistoryRow -> "history " + it.query
                else -> if (it === ClearHistoryRow) "clear history" else it.toString()
            }
        }
        // Of the two airing programmes only Evening News matches "News"; the count label reads 2
        // while each tab label counts one programme.
        assertEquals(listOf("# Channels", "channel News 24", "# Now", "NOW Evening News on News 24"), rows())
        assertEquals("2", binding.countLabel.text.toString())
        assertEquals(listOf("Now (1)", "Archive (1)", "Upcoming (1)"),
            listOf(binding.nowLabel, binding.archiveLabel, binding.futureLabel).map { it.text.toString() })
        search.setMode(1)
        // Morning News ended four hours ago on a channel keeping 3 archive days, so it lands here;
        // channel rows appear only in the Now mode.
        assertEquals(listOf("# Archive", "ARCHIVE Morning News on News 24"), rows())
        search.setMode(2)
        assertEquals(listOf("# Upcoming", "FUTURE News Special on Movies"), rows())

        store.addSearchQuery("news")
        store.addSearchQuery(" sport ")
        // The repeated "news" is kept once and " sport " comes back trimmed, giving two entries.
        store.addSearchQuery("news")
        assertEquals(listOf("news", "sport"), store.getSearchHistory())
        search.showHistory()
        // The history rows are followed by a single clear-history row.
        assertEquals(listOf("# Recent searches", "history news", "history sport", "clear history"), rows())
    }
}
