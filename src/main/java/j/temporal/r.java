package j$.time.temporal;

/**
 * A unit of time (java.time's TemporalUnit).
 */
public interface r {

    /** The temporal plus the amount of this unit. */
    m w(m temporal, long amount);
}
