package unnamed;

/** A catch-up programme as the resume dialog shows it: its title and its start and end (epoch ms). */
public final class CacheEntry {
    public final String title;
    public final long startTime;
    public final long endTime;

    public CacheEntry(String title, long startTime, long endTime) {
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
