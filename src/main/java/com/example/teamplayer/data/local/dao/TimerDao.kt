package com.example.teamplayer.data.local.dao

import com.example.teamplayer.data.local.entity.TimerEntity
import kotlinx.coroutines.flow.Flow

/**
 * Recording timers: table program_timers. Implemented by unnamed.TimerDaoImpl. Times are epoch
 * milliseconds.
 */
interface TimerDao {
    /** The timer of this channel starting at [startTime], or null. */
    suspend fun findTimer(channelId: String, startTime: Long): TimerEntity?

    /**
     * Timers of other channels than [channelId] that overlap [start]..[end]: they start before
     * [end] and stop after [start].
     */
    suspend fun findOverlapping(start: Long, end: Long, channelId: String): List<TimerEntity>

    /** The timer with this id, or null. */
    suspend fun getById(id: Long): TimerEntity?

    /** Deletes the timer with this id. */
    suspend fun deleteById(id: Long)

    /** The timer with this id, emitted again whenever program_timers changes. */
    fun observeById(id: Long): Flow<TimerEntity?>

    /** How many timers stop after [time]. */
    suspend fun countTimers(time: Long): Int

    /** Stores a timer and gives its row id; an id of 0 lets the database choose one. */
    suspend fun insert(timer: TimerEntity): Long

    /** Deletes the timer of this channel starting at [startTime]. */
    suspend fun deleteByChannelAndStart(channelId: String, startTime: Long)

    /** Deletes the timers that stopped before [time]. */
    suspend fun deleteExpired(time: Long)
}
