package unnamed;

/** Timeshift: the live channel played behind its live edge, from startedAt (epoch ms). */
public final class TimeshiftMode extends PlaybackMode implements ZoneFlag {
    public final long startedAt;

    public TimeshiftMode(long startedAt) {
        super("timeshift");
        this.startedAt = startedAt;
    }
}
