/*
 * Holds one bookmark as an immutable value: the fields are final and set once by the constructor,
 * and equals and hashCode compare all seven fields, so two rows with the same key but a different
 * position are not equal.
 */
package com.example.teamplayer.data.local.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import java.util.Objects;

/**
 * Where catch-up playback of one programme stopped, a row of table archive_bookmarks, one per
 * channel and programme start. positionUtcMs is a wall-clock position inside the programme; the
 * bookmark counts until expiresAt. Times are epoch milliseconds.
 */
@Entity(tableName = "archive_bookmarks", primaryKeys = {"channelId", "programStartTime"})
public final class ArchiveBookmarkEntity {
    // Marked non-null for Room because it is part of the primary key; the constructor itself does
    // not check for null.
    @NonNull
    public final String channelId;
    // With channelId, this forms the primary key, so saving again for the same programme replaces
    // the one row rather than adding a second.
    public final long programStartTime;
    public final String programTitle;
    public final long positionUtcMs;
    public final long durationMs;
    public final long savedAt;
    public final long expiresAt;

    public ArchiveBookmarkEntity(String channelId, long programStartTime, String programTitle, long positionUtcMs,
            long durationMs, long savedAt, long expiresAt) {
        this.channelId = channelId;
        this.programStartTime = programStartTime;
        this.programTitle = programTitle;
        this.positionUtcMs = positionUtcMs;
        this.durationMs = durationMs;
        this.savedAt = savedAt;
        this.expiresAt = expiresAt;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ArchiveBookmarkEntity)) {
            return false;
        }
        ArchiveBookmarkEntity that = (ArchiveBookmarkEntity) other;
        // Numeric fields are compared first; the two strings use Objects.equals, so two null
        // titles count as equal.
        return programStartTime == that.programStartTime && positionUtcMs == that.positionUtcMs
                && durationMs == that.durationMs && savedAt == that.savedAt && expiresAt == that.expiresAt
                && Objects.equals(channelId, that.channelId) && Objects.equals(programTitle, that.programTitle);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields equals compares, which keeps equal bookmarks in the same
        // hash bucket.
        return Objects.hash(channelId, programStartTime, programTitle, positionUtcMs, durationMs, savedAt, expiresAt);
    }

    @Override
    public String toString() {
        return "ArchiveBookmarkEntity(channelId=" + channelId + ", programStartTime=" + programStartTime
                + ", programTitle=" + programTitle + ", positionUtcMs=" + positionUtcMs + ", durationMs=" + durationMs
                + ", savedAt=" + savedAt + ", expiresAt=" + expiresAt + ")";
    }
}
