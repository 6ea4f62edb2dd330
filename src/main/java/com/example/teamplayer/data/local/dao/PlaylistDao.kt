package com.example.teamplayer.data.local.dao

import com.example.teamplayer.data.local.entity.PlaylistEntity

/** Stored playlists: table playlists. */
interface PlaylistDao {
    /** The playlist with this id, or null. */
    suspend fun getById(id: Long): PlaylistEntity?
}
