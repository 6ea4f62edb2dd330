/*
 * Collects each group's start, then its end (start plus duration, else the next later distinct
 * start, else Long.MAX_VALUE). The sorted set of starts and explicit ends becomes eventTimesUs,
 * and each event time keeps the cues of every group active at it. Lookups binary-search those
 * times.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.Subtitle;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * A {@link Subtitle} made of the cue groups a {@link BufferDecoder} gave. Each group shows from its
 * start time for its duration, or, when its duration is unset, until a later group starts.
 * Overlapping groups show together.
 */
public final class ListDecodedBytes implements Subtitle {
    public final long[] eventTimesUs;
    public final List<List<Cue>> eventCues;

    public ListDecodedBytes(List<CuesWithTiming> groups) {
        int count = groups.size();
        long[] startsUs = new long[count];
        long[] endsUs = new long[count];
        TreeSet<Long> starts = new TreeSet<>();
        for (int i = 0; i < count; i++) {
            long startUs = groups.get(i).startTimeUs;
            // An unset start counts as 0, so such a group shows from the beginning.
            startsUs[i] = startUs == C.TIME_UNSET ? 0 : startUs;
            starts.add(startsUs[i]);
        }
        TreeSet<Long> times = new TreeSet<>(starts);
        for (int i = 0; i < count; i++) {
            long durationUs = groups.get(i).durationUs;
            if (durationUs != C.TIME_UNSET) {
                endsUs[i] = startsUs[i] + durationUs;
                times.add(endsUs[i]);
            } else {
                // higher() is strictly greater, so two open-ended groups starting at 2000 both run
                // to the next distinct start, e.g. 7000. That end is already a start in times, so
                // it is not added again.
                Long next = starts.higher(startsUs[i]);
                endsUs[i] = next == null ? Long.MAX_VALUE : next;
            }
        }
        this.eventTimesUs = new long[times.size()];
        this.eventCues = new ArrayList<>(times.size());
        int index = 0;
        for (long timeUs : times) {
            ArrayList<Cue> cues = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // Half-open interval: a group ending at 5000 is absent from the cues of event
                // 5000.
                if (startsUs[i] <= timeUs && timeUs < endsUs[i]) {
                    cues.addAll(groups.get(i).cues);
                }
            }
            this.eventTimesUs[index++] = timeUs;
            this.eventCues.add(ImmutableList.copyOf(cues));
        }
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // With inclusive false this is the first event strictly after timeUs. For events 0 and
        // 5000, 0 gives index 1 and 5000 gives INDEX_UNSET.
        int index = Util.binarySearchCeil(this.eventTimesUs, timeUs, false, false);
        return index < this.eventTimesUs.length ? index : C.INDEX_UNSET;
    }

    @Override
    public int getEventTimeCount() {
        return this.eventTimesUs.length;
    }

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index >= 0 && index < this.eventTimesUs.length);
        return this.eventTimesUs[index];
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        // This is the last event at or before timeUs. A time before the first event gives -1, so
        // no cues are shown.
        int index = Util.binarySearchFloor(this.eventTimesUs, timeUs, true, false);
        return index == -1 ? ImmutableList.of() : this.eventCues.get(index);
    }
}
