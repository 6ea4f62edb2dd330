package unnamed;

/** A reminder starts within 30 s (TimerCoordinator.pollTimers): remainingMs until its start. */
public final class TimerUpcomingEvent implements TimerEvent {
    public final TimerEntry entry;
    public final long remainingMs;

    public TimerUpcomingEvent(TimerEntry entry, long remainingMs) {
        this.entry = entry;
        this.remainingMs = remainingMs;
    }

    @Override
    public String toString() {
        return "TimerUpcomingEvent(entry=" + entry + ", remainingMs=" + remainingMs + ")";
    }
}
