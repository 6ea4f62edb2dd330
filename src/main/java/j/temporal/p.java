package j$.time.temporal;

/**
 * A field of a date or time (java.time's TemporalField).
 */
public interface p {

    /** Reads this field from the temporal. */
    long K(TemporalAccessor temporal);

    /** A copy of the temporal with this field set to the value. */
    m N(m temporal, long newValue);

    /** Whether the temporal has this field. */
    boolean w(TemporalAccessor temporal);

    /** The valid values of this field in the temporal. */
    ValueRange rangeRefinedBy(TemporalAccessor temporal);
}
