package unnamed

import androidx.room.Room
import com.example.teamplayer.data.local.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Reminders: TimerSyncJob's rules in order (already set, limit of 10, conflict, added), and removal. */
@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    private val hour = 3_600_000L
    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "teamplayer.db").build()
    private val store = TimerStore(db.timerDao())

    @After
    fun close() = db.close()

    private fun timer(channel: String, start: Long) =
        TimerEntry(0, channel, "Channel $channel", channel.length, "http://s/$channel", "Show", start, start + hour, 1)

    private fun add(entry: TimerEntry, now: Long = 0) = runBlocking { TimerSyncJob(store, entry, now)() }

    @Test
    fun remindersFollowTheRulesInOrderAndCanBeRemoved() = runBlocking {
        assertEquals(TimerAdded, add(timer("a", hour)))
        assertEquals(TimerExists, add(timer("a", hour)))
        val conflict = add(timer("b", hour + hour / 2))
        assertTrue(conflict is TimerConflict)
        assertEquals("a", (conflict as TimerConflict).conflicts.single().channelId)

        for (i in 2..10) assertEquals(TimerAdded, add(timer("c", i * 2 * hour)))
        assertEquals(10, store.loadTimers().size)
        // The limit comes before the conflict check: an 11th timer is refused even without overlap.
        assertEquals(TimerLimitReached, add(timer("d", 100 * hour)))
        // Timers that have stopped by now no longer count.
        assertEquals(TimerAdded, add(timer("d", 100 * hour), now = 3 * hour))

        store.remove("a", hour)
        assertTrue(store.loadTimers().none { it.channelId == "a" })
    }
}
