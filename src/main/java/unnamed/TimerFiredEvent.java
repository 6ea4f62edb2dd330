package unnamed;

/** A reminder's start has come (TimerCoordinator.pollTimers): the app switches to its channel. */
public final class TimerFiredEvent implements TimerEvent {
    public final TimerEntry entry;

    public TimerFiredEvent(TimerEntry entry) {
        this.entry = entry;
    }

    @Override
    public String toString() {
        return "TimerFiredEvent(entry=" + entry + ")";
    }
}
