/*
 * Holds one guide programme as an immutable value keyed by channel and start time. equals and
 * hashCode cover all seven fields, so two programmes with the same key but a changed title or stop
 * time differ.
 */
package com.example.teamplayer.data.local.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import java.util.Objects;

/**
 * One programme of the guide, a row of table epg. A channel has one programme per start time.
 * Times are epoch milliseconds; the full-text index epg_fts covers title through the epg rowid.
 */
@Entity(tableName = "epg", primaryKeys = {"channelId", "startTime"})
public final class EpgEntity {
    // Part of the primary key, so it is marked non-null for Room; the constructor does not check
    // it.
    @NonNull
    public final String channelId;
    public final long startTime;
    // Exclusive end: a programme from 20:00 to 21:00 is not airing at exactly 21:00, per EpgDao.
    public final long stopTime;
    // NOT NULL in the schema and the column the full-text search covers.
    public final String title;
    public final String description;
    public final String category;
    public final String iconUrl;

    public EpgEntity(String channelId, long startTime, long stopTime, String title, String description, String category,
            String iconUrl) {
        this.channelId = channelId;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.title = title;
        this.description = description;
        this.category = category;
        this.iconUrl = iconUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpgEntity)) {
            return false;
        }
        EpgEntity that = (EpgEntity) other;
        return startTime == that.startTime && stopTime == that.stopTime && Objects.equals(channelId, that.channelId)
                && Objects.equals(title, that.title) && Objects.equals(description, that.description)
                && Objects.equals(category, that.category) && Objects.equals(iconUrl, that.iconUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channelId, startTime, stopTime, title, description, category, iconUrl);
    }

    @Override
    public String toString() {
        return "EpgEntity(channelId=" + channelId + ", startTime=" + startTime + ", stopTime=" + stopTime + ", title="
                + title + ", description=" + description + ", category=" + category + ", iconUrl=" + iconUrl + ")";
    }
}
