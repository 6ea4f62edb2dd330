package unnamed;

/** A reminder was refused: the maximum number of reminders is already set. */
public final class TimerAtLimit implements TimerLimitEvent {
    public static final TimerAtLimit INSTANCE = new TimerAtLimit();

    private TimerAtLimit() {
    }

    @Override
    public String toString() {
        return "TimerAtLimit";
    }
}
