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

    /** The hidden groups of a playlist, by name. */
    suspend fun getHiddenGroupNames(playlistId: Long): List<String>

    /** Shows a hidden group of a playlist again. */
    suspend fun setCategoryVisible(playlistId: Long, group: String)

    /** The hidden channels of a playlist, by number. */
    suspend fun getHiddenChannels(playlistId: Long): List<ChannelEntity>

    fun observeFavorites(playlistId: Long): Flow<List<ChannelEntity>>

    fun observeAll(playlistId: Long): Flow<List<ChannelEntity>>

    fun observeGroup(playlistId: Long, group: String): Flow<List<ChannelEntity>>

    suspend fun getChannelsSince(time: Long): List<ChannelEntity>

    /** The group names of a playlist, hidden groups left out, in the order of each group's first channel. */
    suspend fun getGroupNames(playlistId: Long): List<String>

    /** The groups of a playlist that hold an adult channel. */
    suspend fun getAdultGroupNames(playlistId: Long): List<String>

    /** The channels of a playlist with these backend channel ids (in no particular order). */
    suspend fun getByBackendIds(playlistId: Long, backendIds: List<Long>): List<ChannelEntity>

    /** Makes these channels, in this order, the playlist's favourites (isFavorite, favSortOrder). */
    suspend fun updateFavoriteOrder(playlistId: Long, channelIds: List<Long>)

    /** Saves the order of these channels inside their group (groupSortOrder 1, 2, ...). */
    suspend fun updateGroupOrder(playlistId: Long, channelIds: List<Long>)

    /** The channel with this id, or null. */
    suspend fun getById(id: Long): ChannelEntity?

    /**
     * Makes [channels] the playlist's channels, in one transaction. A stored channel that matches
     * a new one (same backend id; for M3U channels, backend id 0, same stream URL and name) keeps
     * its id; with [keepLocal] it also keeps its favourite flag and order and its place in the
     * group. Stored channels without a match are deleted.
     */
    suspend fun replaceAll(playlistId: Long, channels: List<ChannelEntity>, keepLocal: Boolean)
}
