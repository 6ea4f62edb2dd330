/*
 * Table of one track's samples, stored as parallel arrays indexed by sample number, plus lookups
 * from a time to a sample index. When timestampsSorted is true, the lookups binary-search timesUs
 * directly. Otherwise they binary-search through sortedIndices, which must list sample numbers in
 * non-decreasing time order, and return the sample number found. The arrays are kept as passed,
 * not copied.
 */
package unnamed;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.mp4.Track;

public final class SampleTable {
    public final Track track;
    public final long[] offsets;
    public final int[] sizes;
    public final int maximumSize;
    public final long[] timesUs;
    public final int[] flags;
    public final int[] sortedIndices;
    public final boolean timestampsSorted;
    public final long durationUs;
    public final int sampleCount;

    /**
     * sizes, offsets and flags must match timesUs in length, or checkArgument throws.
     * sortedIndices and sampleCount are not checked.
     */
    public SampleTable(Track track, long[] offsets, int[] sizes, int maximumSize, long[] timesUs, int[] flags, int[] sortedIndices, boolean timestampsSorted, long durationUs, int sampleCount) {
        Assertions.checkArgument(sizes.length == timesUs.length);
        Assertions.checkArgument(offsets.length == timesUs.length);
        Assertions.checkArgument(flags.length == timesUs.length);
        this.track = track;
        this.offsets = offsets;
        this.sizes = sizes;
        this.maximumSize = maximumSize;
        this.timesUs = timesUs;
        this.flags = flags;
        this.sortedIndices = sortedIndices;
        this.timestampsSorted = timestampsSorted;
        this.durationUs = durationUs;
        this.sampleCount = sampleCount;
        // This sets bit 536870912 (1 << 29) on the last sample's flags, writing into the caller's
        // array. An empty table is left as it is.
        if (flags.length > 0) {
            int last = flags.length - 1;
            flags[last] = flags[last] | 536870912;
        }
    }

    public final int findFloorIndex(long timeUs) {
        boolean sorted = this.timestampsSorted;
        long[] times = this.timesUs;
        int result = -1;
        // The sorted path calls binarySearchFloor with inclusive true and stayInBounds false, so a
        // time before the first sample gives -1.
        if (sorted) {
            return Util.binarySearchFloor(times, timeUs, true, false);
        }
        int[] indices = this.sortedIndices;
        int low = 0;
        int high = indices.length - 1;
        while (low <= high) {
            int mid = ((high - low) / 2) + low;
            if (times[indices[mid]] <= timeUs) {
                result = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        // Example with times [0, 40, 20, 20] and sortedIndices [0, 2, 3, 1]. A floor of 20 lands
        // on position 2 (sample 3), steps back to position 1 and returns sample 2. A floor of 10
        // returns sample 0, and a floor of -5 returns -1.
        if (result == -1) {
            return -1;
        }
        long found = times[indices[result]];
        if (found == timeUs) {
            // Step back to the first sample sharing this timestamp.
            while (result > 0) {
                int previous = result - 1;
                if (times[indices[previous]] != found) {
                    break;
                }
                result--;
            }
        }
        return indices[result];
    }

    public final int findCeilIndex(long timeUs) {
        boolean sorted = this.timestampsSorted;
        long[] times = this.timesUs;
        if (sorted) {
            int index = Util.binarySearchCeil(times, timeUs, true, false);
            // A time after the last sample gives times.length, which is turned into -1.
            return index == times.length ? -1 : index;
        }
        int[] indices = this.sortedIndices;
        int high = indices.length - 1;
        int low = 0;
        int result = -1;
        while (low <= high) {
            int mid = ((high - low) / 2) + low;
            if (times[indices[mid]] >= timeUs) {
                result = mid;
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }
        // With the same example, a ceil of 20 lands on position 1, steps forward to position 2 and
        // returns sample 3. So for equal times, floor returns the first and ceil the last in
        // sortedIndices order. A ceil of 50 returns -1.
        if (result == -1) {
            return -1;
        }
        long found = times[indices[result]];
        if (found == timeUs) {
            // Step forward to the last sample sharing this timestamp.
            while (result < indices.length - 1) {
                int next = result + 1;
                if (times[indices[next]] != found) {
                    break;
                }
                result++;
            }
        }
        return indices[result];
    }
}
