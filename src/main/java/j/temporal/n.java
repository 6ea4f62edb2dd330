package j$.time.temporal;

/**
 * Adjusts a date or time (java.time's TemporalAdjuster).
 */
public interface n {

    /** The temporal adjusted by this object. */
    m e(m temporal);
}
