/*
 * Holds one reminder timer as an immutable value: nine constructor values, plus channelKey, which
 * the constructor copies from streamUrl. equals and hashCode use the same nine values, so two
 * entries built from the same row compare equal. channelKey is left out of both, since it always
 * matches streamUrl. toString prints a shorter form without streamUrl or createdAt.
 */
package unnamed;

import java.util.Objects;

/**
 * A reminder timer as the app uses it: a stored program_timers row (TimerEntity) under the names
 * the timer code reads. Times are epoch milliseconds; id 0 lets the database choose the id.
 */
public final class TimerEntry {
    public final long id;
    public final String channelId;
    public final String channelName;
    public final int channelNumber;
    public final String streamUrl;
    public final String title;
    public final long startTime;
    public final long endTime;
    public final long createdAt;
    /** The channel's key (its stream address, as ProgramInfo2.channelKey). */
    public final String channelKey;

    public TimerEntry(long id, String channelId, String channelName, int channelNumber, String streamUrl, String title,
            long startTime, long endTime, long createdAt) {
        this.id = id;
        this.channelId = channelId;
        this.channelName = channelName;
        this.channelNumber = channelNumber;
        this.streamUrl = streamUrl;
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.createdAt = createdAt;
        // channelKey is not a separate input: it is the same reference as streamUrl, so both are
        // null together.
        this.channelKey = streamUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimerEntry)) {
            return false;
        }
        TimerEntry that = (TimerEntry) other;
        // The primitive fields are compared first with ==, and the strings go through
        // Objects.equals so that null matches null. For example, two entries that differ only in
        // createdAt (1000 against 2000) are unequal.
        return id == that.id && channelNumber == that.channelNumber && startTime == that.startTime
                && endTime == that.endTime && createdAt == that.createdAt && Objects.equals(channelId, that.channelId)
                && Objects.equals(channelName, that.channelName) && Objects.equals(streamUrl, that.streamUrl)
                && Objects.equals(title, that.title);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine values that equals compares, so equal entries always hash alike.
        return Objects.hash(id, channelId, channelName, channelNumber, streamUrl, title, startTime, endTime, createdAt);
    }

    @Override
    public String toString() {
        return "TimerEntry(id=" + id + ", channelId=" + channelId + ", channelName=" + channelName + ", channelNumber="
                + channelNumber + ", title=" + title + ", startTime=" + startTime + ", endTime=" + endTime + ")";
    }
}
