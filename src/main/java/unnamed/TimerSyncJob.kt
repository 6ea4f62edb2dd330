package unnamed

import com.example.teamplayer.data.local.dao.TimerDao
import com.example.teamplayer.data.local.entity.TimerEntity

internal class TimerSyncJob(
    private val repository: TimerStore,
    private val timer: TimerEntry,
    private val now: Long
) {
    suspend operator fun invoke(): Any {
        val timerDao: TimerDao = repository.timerDao

        // A timer for the same channel and start time already exists
        val existingTimer = timerDao.findTimer(timer.channelId, timer.startTime)
        if (existingTimer != null) {
            return TimerExists
        }

        // Number of stored timers that have not stopped by now
        val count = timerDao.countTimers(now)
        if (count >= 10) {
            // Limit reached
            return TimerLimitReached
        }

        // Timers overlapping the requested time range
        val overlapping = timerDao.findOverlapping(timer.startTime, timer.endTime, timer.channelId)
        // Every overlapping timer is returned so the caller can show each conflict.
        val conflicts = overlapping.map { it.toModel() }
        if (conflicts.isNotEmpty()) {
            return TimerConflict(conflicts)
        }

        val timerEntity = TimerEntity(
            timer.id,
            timer.channelId,
            timer.channelName,
            timer.channelNumber,
            timer.streamUrl,
            timer.title,
            timer.startTime,
            timer.endTime,
            timer.createdAt
        )
        timerDao.insert(timerEntity)
        return TimerAdded
    }
}
