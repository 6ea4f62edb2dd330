package unnamed;

/** The answer to adding a reminder: TimerUnderLimit (added) or TimerAtLimit (the maximum is reached). */
public interface TimerLimitEvent {
}
