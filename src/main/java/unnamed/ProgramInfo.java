/*
 * Holds a programme title with its start and stop times as a value compared and hashed by all
 * three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ProgramInfo {

    public final String title;

    public final long startTime;

    public final long stopTime;

    public ProgramInfo(long startTime, long stopTime, String title) {
        // getClass() throws NullPointerException on a null title before any field is assigned.
        title.getClass();
        this.title = title;
        this.startTime = startTime;
        this.stopTime = stopTime;
    }

    /** The start time, as StatusSyncJob reads it (start). */
    public final long getStart() {
        return this.startTime;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProgramInfo)) {
            return false;
        }
        ProgramInfo programInfo = (ProgramInfo) other;
        if (Intrinsics.areEqual(this.title, programInfo.title) && this.startTime == programInfo.startTime && this.stopTime == programInfo.stopTime) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the same three fields that equals compares, so equal instances hash alike.
        return Long.hashCode(this.stopTime) + Strings.c(this.title.hashCode() * 31, 31, this.startTime);
    }

    @Override
    public final String toString() {
        return "ProgramInfo(title=" + this.title + ", startTime=" + this.startTime + ", stopTime=" + this.stopTime + ")";
    }
}
