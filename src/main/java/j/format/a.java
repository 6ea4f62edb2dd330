package j$.time.format;

import j$.time.temporal.TemporalAccessor;

/**
 * A query on a date or time (java.time's TemporalQuery).
 */
public interface a {

    /** The answer for the temporal, or null. */
    Object a(TemporalAccessor temporal);
}
