/*
 * Maps a value from a source range onto a target range linearly, then shifts the estimate down and
 * clamps it into the target range. The constructor computes the initial current value from
 * startTime.
 */
package unnamed;

import androidx.media3.common.util.Util;

public final class TimeInterpolator {
    public final long baseTime;
    public final long duration;
    public long offset;
    public long sourceMin;
    public final long startTime;
    public long targetMin;
    public long targetMax;
    public long current;

    public TimeInterpolator(long baseTime, long startTime, long sourceMin, long targetMin, long targetMax, long duration) {
        this.baseTime = baseTime;
        this.startTime = startTime;
        this.offset = 0;
        this.sourceMin = sourceMin;
        this.targetMin = targetMin;
        this.targetMax = targetMax;
        this.duration = duration;
        this.current = interpolate(startTime, 0, sourceMin, targetMin, targetMax, duration);
    }

    public static long interpolate(long value, long sourceStart, long sourceEnd, long targetStart, long targetEnd, long adjustment) {

        // A source or target span of one or less returns targetStart directly, which also keeps
        // the clamp bounds below in order.
        if (targetStart + 1 >= targetEnd || sourceStart + 1 >= sourceEnd) {
            return targetStart;
        }

        // Linear estimate, pulled back by a twentieth and kept inside the target range
        long scaled = (long) ((value - sourceStart) * ((float) (targetEnd - targetStart) / (sourceEnd - sourceStart)));
       // Example: value 50, source 0..100, target 0..1000 and adjustment 0 give scaled 500, then
       // 500 - 25 = 475, which lies inside 0..999.
       return Util.constrainValue(scaled + targetStart - adjustment - (scaled / 20), targetStart, targetEnd - 1);


    }
}
