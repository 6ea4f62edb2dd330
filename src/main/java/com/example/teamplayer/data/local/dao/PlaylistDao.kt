package com.example.teamplayer.data.local.dao

import com.example.teamplayer.data.local.entity.PlaylistEntity
import kotlinx.coroutines.flow.Flow

/** Stored playlists: table playlists. */
interface PlaylistDao {
    /** The playlist with this id, or null. */
    suspend fun getById(id: Long): PlaylistEntity?

    /** Every stored playlist, by id; emits again whenever table playlists changes. */
    fun observeAll(): Flow<List<PlaylistEntity>>

    /** Stores a new playlist and returns its id. */
    suspend fun insert(name: String, url: String): Long

    /** Gives the playlist with this id a new name and URL. */
    suspend fun update(id: Long, name: String, url: String)
}
