package com.example.teamplayer.data.local.dao

import com.example.teamplayer.data.local.entity.ChannelPlaybackPrefsEntity

/** Per-channel playback overrides: table channel_playback_prefs. */
interface ChannelPlaybackPrefsDao {
    /** The overrides stored for this channel, or null. */
    suspend fun getByChannelId(channelId: Long): ChannelPlaybackPrefsEntity?

    /** Stores the overrides of entity's channel, replacing any stored before. */
    suspend fun upsert(entity: ChannelPlaybackPrefsEntity)

    /** Drops the overrides stored for this channel. */
    suspend fun deleteByChannelId(channelId: Long)
}
