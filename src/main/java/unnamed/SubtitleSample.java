package unnamed;

/**
 * One cue sample of SubtitleExtractor: the encoded cues and the time they start. Samples order by
 * time.
 */
public final class SubtitleSample implements Comparable<SubtitleSample> {
    public final long timeUs;
    public final byte[] data;

    public SubtitleSample(long timeUs, byte[] data) {
        this.timeUs = timeUs;
        this.data = data;
    }

    @Override
    public int compareTo(SubtitleSample other) {
        return Long.compare(this.timeUs, other.timeUs);
    }
}
