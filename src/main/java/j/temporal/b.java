/*
 * Lists the eight time units; each adds an amount of itself to a date or time by passing it back
 * to that temporal's c method, and prints as its display name.
 */
package j$.time.temporal;

/**
 * The standard units (java.time's ChronoUnit) that the time classes add.
 */
public enum b implements r {
    NANOS("Nanos"),
    MICROS("Micros"),
    MILLIS("Millis"),
    SECONDS("Seconds"),
    MINUTES("Minutes"),
    HOURS("Hours"),
    HALF_DAYS("HalfDays"),
    DAYS("Days");

    private final String displayName;

    b(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public m w(m temporal, long amount) {
        // The unit does no arithmetic itself: the temporal's c decides how the amount applies.
        return temporal.c(amount, this);
    }

    @Override
    public String toString() {
        return displayName;
    }
}
