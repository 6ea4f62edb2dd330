package unnamed

import com.example.teamplayer.data.local.dao.TimerDao
import com.example.teamplayer.data.local.entity.TimerEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The reminder timers on TimerDao (table program_timers) as TimerEntry models: the stored timers
 * as a state flow for the guide, and removing one. TimerSyncJob adds one through [timerDao] (call
 * [loadTimers] after it to publish the change).
 */
class TimerStore(val timerDao: TimerDao) {
    private val state = MutableStateFlow<List<TimerEntry>>(emptyList())

    /** The stored timers by start time, as of the last load, add or remove (a StateHolder, as the guide panel reads it). */
    @JvmField val timers: StateFlow<List<TimerEntry>> = StateHolder(state)

    /** Every stored timer by start time; also published on [timers]. */
    suspend fun loadTimers(): List<TimerEntry> {
        // The timers of any channel but "" that overlap all of time are all the timers.
        val list = timerDao.findOverlapping(Long.MIN_VALUE, Long.MAX_VALUE, "").map { it.toModel() }
        state.value = list
        return list
    }

    /** Removes the timer of this channel starting at [startTime]. */
    suspend fun remove(channelId: String, startTime: Long) {
        timerDao.deleteByChannelAndStart(channelId, startTime)
        loadTimers()
    }
}

/** The stored row as the app's timer. */
fun TimerEntity.toModel(): TimerEntry =
    TimerEntry(id, channelId, channelName, channelNumber, streamUrl, programTitle, startTime, stopTime, createdAt)
