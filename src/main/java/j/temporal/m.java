package j$.time.temporal;

import j$.time.LocalDate;

/**
 * A date or time that gives adjusted copies of itself (java.time's Temporal).
 */
public interface m extends TemporalAccessor {

    /** A copy with the field set to the value. */
    m b(long newValue, p field);

    /** A copy adjusted by the date. */
    m h(LocalDate date);

    /** A copy with the amount of the unit added. */
    m c(long amount, r unit);

    /** A copy with the amount of the unit subtracted. */
    m a(long amount, r unit);
}
