/*
 * Holds one channel's playback overrides as an immutable value keyed by channel id. Every override
 * field is nullable and null means no override for that option, so an entity with only channelId
 * set overrides nothing. equals and hashCode cover all eight fields, with the boxed Booleans
 * compared by Objects.equals so that two nulls are equal.
 */
package com.example.teamplayer.data.local.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * One channel's playback overrides, a row of table channel_playback_prefs (the options of the
 * context menu's playback page). The text columns hold the option's enum constant name; the two
 * Boolean columns are tri-state, NULL meaning no override.
 */
@Entity(tableName = "channel_playback_prefs")
public final class ChannelPlaybackPrefsEntity {
    @PrimaryKey
    public final long channelId;
    public final String audioOutput;
    public final String videoDecoder;
    public final String audioDecoder;
    public final String tunneling;
    /**
     * A boxed Boolean so that null can be stored in the nullable INTEGER column; true and false
     * become 1 and 0.
     */
    public final Boolean tunnelingSeekReset;
    public final String afr;
    public final Boolean afrDoubleRate;

    public ChannelPlaybackPrefsEntity(long channelId, String audioOutput, String videoDecoder, String audioDecoder,
            String tunneling, Boolean tunnelingSeekReset, String afr, Boolean afrDoubleRate) {
        this.channelId = channelId;
        this.audioOutput = audioOutput;
        this.videoDecoder = videoDecoder;
        this.audioDecoder = audioDecoder;
        this.tunneling = tunneling;
        this.tunnelingSeekReset = tunnelingSeekReset;
        this.afr = afr;
        this.afrDoubleRate = afrDoubleRate;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelPlaybackPrefsEntity)) {
            return false;
        }
        ChannelPlaybackPrefsEntity that = (ChannelPlaybackPrefsEntity) other;
        // Objects.equals treats null and null as equal, so two entities with no override for the
        // same option match on that field.
        return channelId == that.channelId && Objects.equals(audioOutput, that.audioOutput)
                && Objects.equals(videoDecoder, that.videoDecoder) && Objects.equals(audioDecoder, that.audioDecoder)
                && Objects.equals(tunneling, that.tunneling) && Objects.equals(tunnelingSeekReset, that.tunnelingSeekReset)
                && Objects.equals(afr, that.afr) && Objects.equals(afrDoubleRate, that.afrDoubleRate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channelId, audioOutput, videoDecoder, audioDecoder, tunneling, tunnelingSeekReset, afr,
                afrDoubleRate);
    }

    @Override
    public String toString() {
        return "ChannelPlaybackPrefsEntity(channelId=" + channelId + ", audioOutput=" + audioOutput + ", videoDecoder="
                + videoDecoder + ", audioDecoder=" + audioDecoder + ", tunneling=" + tunneling + ", tunnelingSeekReset="
                + tunnelingSeekReset + ", afr=" + afr + ", afrDoubleRate=" + afrDoubleRate + ")";
    }
}
