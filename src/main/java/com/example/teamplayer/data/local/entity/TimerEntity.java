/*
 * Room row for one scheduled recording of a channel's program. It carries the channel's id, name,
 * number and stream address, so the recording can start without looking the channel up. Equality
 * and hashing cover all nine fields, id included, so a timer built with id 0 before insert does
 * not equal the row read back with its generated id.
 */
package com.example.teamplayer.data.local.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * A recording timer, a row of table program_timers. id 0 on insert lets the database choose the
 * id. Times are epoch milliseconds.
 */
@Entity(tableName = "program_timers")
public final class TimerEntity {
    @PrimaryKey(autoGenerate = true)
    public final long id;
    public final String channelId;
    public final String channelName;
    public final int channelNumber;
    public final String streamUrl;
    public final String programTitle;
    public final long startTime;
    public final long stopTime;
    public final long createdAt;

    /**
     * Takes every field in declared order; with final fields and no setters, Room builds the rows
     * it reads through this constructor.
     */
    public TimerEntity(long id, String channelId, String channelName, int channelNumber, String streamUrl,
            String programTitle, long startTime, long stopTime, long createdAt) {
        this.id = id;
        this.channelId = channelId;
        this.channelName = channelName;
        this.channelNumber = channelNumber;
        this.streamUrl = streamUrl;
        this.programTitle = programTitle;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.createdAt = createdAt;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimerEntity)) {
            return false;
        }
        TimerEntity that = (TimerEntity) other;
        // The primitive fields are compared first as a cheap early exit; the strings go through
        // Objects.equals, so two null names or titles compare equal.
        return id == that.id && channelNumber == that.channelNumber && startTime == that.startTime
                && stopTime == that.stopTime && createdAt == that.createdAt && Objects.equals(channelId, that.channelId)
                && Objects.equals(channelName, that.channelName) && Objects.equals(streamUrl, that.streamUrl)
                && Objects.equals(programTitle, that.programTitle);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal timers hash alike in sets and maps.
        return Objects.hash(id, channelId, channelName, channelNumber, streamUrl, programTitle, startTime, stopTime,
                createdAt);
    }

    @Override
    public String toString() {
        return "TimerEntity(id=" + id + ", channelId=" + channelId + ", channelName=" + channelName + ", channelNumber="
                + channelNumber + ", streamUrl=" + streamUrl + ", programTitle=" + programTitle + ", startTime="
                + startTime + ", stopTime=" + stopTime + ", createdAt=" + createdAt + ")";
    }
}
