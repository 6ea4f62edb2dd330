package unnamed;

/** A reminder could be added: the limit is not reached. */
public final class TimerUnderLimit implements TimerLimitEvent {
    public static final TimerUnderLimit INSTANCE = new TimerUnderLimit();

    private TimerUnderLimit() {
    }

    @Override
    public String toString() {
        return "TimerUnderLimit";
    }
}
