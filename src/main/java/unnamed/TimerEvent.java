package unnamed;

/**
 * A reminder event the shell shows: TimerUpcomingEvent (starts soon: the notification),
 * TimerFiredEvent (its start came: switch to its channel) or TimerCancelEvent (hide the
 * notification).
 */
public interface TimerEvent {
}
