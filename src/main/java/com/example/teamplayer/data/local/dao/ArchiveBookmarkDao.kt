package com.example.teamplayer.data.local.dao

import com.example.teamplayer.data.local.entity.ArchiveBookmarkEntity

/**
 * Catch-up bookmarks: table archive_bookmarks. The first commit holds the query bodies of both
 * members (DaoStatementRunner kinds 0 and 1) and no implementation class.
 */
interface ArchiveBookmarkDao {
    /** Deletes the bookmark of one programme. */
    suspend fun delete(channelId: String, programStartTime: Long)

    /** The bookmarks of one channel that are still valid at [time]. */
    suspend fun getValid(channelId: String, time: Long): List<ArchiveBookmarkEntity>
}
