package com.example.teamplayer.data.local.dao

import com.example.teamplayer.data.local.entity.ChannelEntity
import kotlinx.coroutines.flow.Flow

/**
 * Channels of the stored playlists: table channels. The members are those the app calls; the
 * first commit holds the query bodies of getByGroup, search and deleteGroup (DaoStatementRunner
 * kinds 2, 3 and 4) and no implementation of the others.
 */
interface ChannelDao {
    /** The channels of one group of a playlist, by number. */
    suspend fun getByGroup(playlistId: Long, group: String): List<ChannelEntity>

    /**
     * Up to 50 channels of a playlist whose name contains [query], case-insensitively; favourites
     * first, then by number.
     */
    suspend fun search(playlistId: Long, query: String): List<ChannelEntity>

    /** Deletes the channels of one group of a playlist. */
    suspend fun deleteGroup(group: String, playlistId: Long)

    suspend fun updatePosition(playlistId: Long, position: Long)

    suspend fun setCategoryHidden(playlistId: Long, group: String)

    suspend fun updateGroup(playlistId: Long, channelId: Long, group: String)

    suspend fun setChannelHidden(playlistId: Long, channelId: Long, hidden: Boolean)

    fun observeFavorites(playlistId: Long): Flow<List<ChannelEntity>>

    fun observeAll(playlistId: Long): Flow<List<ChannelEntity>>

    fun observeGroup(playlistId: Long, group: String): Flow<List<ChannelEntity>>

    suspend fun getChannelsSince(time: Long): List<ChannelEntity>
}
