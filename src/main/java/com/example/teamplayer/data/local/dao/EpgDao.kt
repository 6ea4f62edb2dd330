package com.example.teamplayer.data.local.dao

import androidx.sqlite.db.SupportSQLiteQuery
import com.example.teamplayer.data.local.entity.EpgEntity

/**
 * The programme guide: table epg and its full-text index epg_fts. Implemented by
 * unnamed.EpgDaoImpl. Times are epoch milliseconds; a programme airs from startTime up to, not
 * including, stopTime.
 */
interface EpgDao {
    /** Deletes every programme of one channel. */
    suspend fun deleteForChannel(channelId: String)

    /** Stores programmes, replacing those with the same channel and start. Blocks the caller. */
    fun insertAll(programs: List<EpgEntity>)

    /** Replaces the programmes of one channel in one transaction. */
    suspend fun replacePrograms(channelId: String, programs: List<EpgEntity>)

    /**
     * Runs [query] and gives the first column of its first row, 0 when it yields no row. Blocks
     * the caller. Only the text of [query] is used: its bind arguments are not applied.
     */
    fun execSql(query: SupportSQLiteQuery): Int

    /** The first programme starting after [time]. */
    suspend fun findNextProgram(channelId: String, time: Long): EpgEntity?

    /** The first programme starting at or after [time]. */
    suspend fun findProgramStartingFrom(channelId: String, time: Long): EpgEntity?

    /** Deletes every programme. */
    suspend fun clearAll()

    /** True when epg holds at least one programme. */
    suspend fun hasPrograms(): Boolean

    /** The programme airing at [time]. */
    suspend fun findProgramByChannel(channelId: String, time: Long): EpgEntity?

    /** Deletes the programmes that ended before [time]. */
    suspend fun deleteOlderThan(time: Long)

    /** The programme airing at [time]. */
    suspend fun findProgramAtTime(channelId: String, time: Long): EpgEntity?

    /**
     * Programmes whose title matches the full-text query [match] (epg_fts MATCH syntax) and that
     * overlap [start]..[end], by start time.
     */
    suspend fun searchByQuery(match: String, start: Long, end: Long): List<EpgEntity>

    /** One channel's programmes overlapping [start]..[end], by start time. */
    suspend fun getProgramsBetween(channelId: String, start: Long, end: Long): List<EpgEntity>

    /**
     * Programmes whose title contains [text], case-insensitively, and that overlap
     * [start]..[end], by start time.
     */
    suspend fun searchByText(text: String, start: Long, end: Long): List<EpgEntity>

    /** Rows of the full-text index's segment table, 0 while the index is empty. */
    suspend fun countFtsRows(): Int

    /** Stores programmes, replacing those with the same channel and start. */
    suspend fun insertPrograms(programs: List<EpgEntity>)

    /** Rebuilds the full-text index from table epg. */
    suspend fun rebuildFtsIndex()

    /** The programmes airing at [time] on the given channels. */
    suspend fun getProgramsForChannels(channelIds: List<String>, time: Long): List<EpgEntity>
}
