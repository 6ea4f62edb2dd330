package unnamed;

/** A programme's time span in epoch milliseconds, from start up to end. */
public final class Span {
    public final long start;
    public final long end;

    public Span(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /** How far time is into the span, 0 to 1 (0 for an empty span). */
    public float progress(long time) {
        if (end <= start) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (time - start) / (float) (end - start)));
    }
}
